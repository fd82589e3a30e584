/*
 * Shows the user's friends in item_my_freind rows and lets them remove a friend with a POST
 * request. getView binds the avatar, name, level title and an optional date, caches each friend's
 * face and name in preferences, and wires both the delete view and the handel_rel area to
 * handleFriend. handleFriend shows a loading dialog and sends the user id, token, data_id and
 * type; on code "1" it removes the row from the list and refreshes the adapter. Every path through
 * the callback dismisses the dialog.
 */
package com.blog.www.kamin.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.bean.myFriendInfo;
import com.blog.www.kamin.chat.common.utils.ToastUtil;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.MyDialog;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ToOther;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class myFriendRecordAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<myFriendInfo.ListBeanX.FriendsListBean> list;
    int flag;
    public myFriendRecordAdapter(Context context, List<myFriendInfo.ListBeanX.FriendsListBean> mlist) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = mlist;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Holds the item currently being bound; each getView call overwrites it, so the click
     * listeners use the captured position rather than this field.
     */
    myFriendInfo.ListBeanX.FriendsListBean bean;
    @Override
    public View getView(final int pos_temp, View view, ViewGroup viewGroup) {
        FishingRecordChildViewHolder viewHolder;
        if (view == null) {
            viewHolder = new FishingRecordChildViewHolder();
            view = inflater.inflate(R.layout.item_my_freind, null);
            viewHolder.name = view.findViewById(R.id.choose_code_record_child_name);
            viewHolder.time = view.findViewById(R.id.choose_code_record_child_time);
            viewHolder.num = view.findViewById(R.id.scan_choose_code_location_text2);
            viewHolder.head=view.findViewById(R.id.choose_code_record_child_icon);
            viewHolder.delete = view.findViewById(R.id.choose_code_record_child_swipe_delete);
            viewHolder.handel_rel=view.findViewById(R.id.handel_rel);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FishingRecordChildViewHolder) view.getTag();
        }
        bean=list.get(pos_temp);
        viewHolder.head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if(bean.getFace_pic()!=null){
            Picasso.with(context).load("http://www.forum.example"+bean.getFace_pic()).into(viewHolder.head);
        }else{
            viewHolder.head.setImageResource(R.mipmap.default_man);
        }
        viewHolder.name.setText(bean.getUsername());
            viewHolder.time.setText(bean.getLevel_title());
        // The date line appears only when times is non-null; it is set back to VISIBLE explicitly
        // because a recycled row may have hidden it.
        if(bean.getTimes()!=null) {
            viewHolder.num.setVisibility(View.VISIBLE);
            viewHolder.num.setText(ToOther.getAccurateTime(bean.getTimes(), "yyyy-MM-dd"));
        }else{
            viewHolder.num.setVisibility(View.GONE);
        }
        // Keys are voip_account plus a suffix, for example account "abc" gives "abcface" and
        // "abcname"; they are rewritten on every bind, so the cached values follow the latest list
        // data.
        PreferencesUtils.putString(context,bean.getVoip_account()+"face",bean.getFace_pic());
        PreferencesUtils.putString(context,bean.getVoip_account()+"name",bean.getUsername());
        // Listeners are set again on every bind so a recycled row acts on its current position;
        // both targets send type "2".
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFriend(pos_temp, "2");
            }
        });
        viewHolder.handel_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFriend(pos_temp, "2");
            }
        });
        AutoUtils.autoSize(view);
        return view;
    }
    /**
     * One dialog reference is shared: each handleFriend call replaces it, and its callback
     * dismisses it.
     */
    private AlertDialog myAlertDialog;

    /**
     * Sends the friend-handling request for list item pos with the given type, then updates the
     * list from the server's JSON reply.
     */
    private void handleFriend(final int pos, String state) {
        myAlertDialog= MyDialog.createDialog(context,"正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The stored int user id is sent as text together with the saved token, and data_id tells
        // the server which friend record to act on.
        params.addQueryStringParameter("user_id", String.valueOf( PreferencesUtils.getInt(context,"id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(context,"token"));
        params.addQueryStringParameter("data_id",list.get(pos).getData_id());
        params.addQueryStringParameter("type",state);
        // The "s" query parameter carries the API route that the shared api.php endpoint
        // dispatches on.
        params.addQueryStringParameter("s","/User/userHandleFriend");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.forum.example/api.php?", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not start with "{" is treated as a failure: onFailure shows the
                // network toast and dismisses the dialog, and the return skips the Gson parse.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson=new Gson();
                CodeAndMessage addinfo=gson.fromJson(responseInfo.result,CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                // The code is turned into text before comparison, for example a code of 1 becomes
                // "1" and matches; any other code only shows the server's message.
                if("1".equals(String.valueOf(addinfo.getCode()))){
                    ToastUtil.showMessage(addinfo.getMessage());
                    // pos is the position captured when the row was bound; after removal,
                    // notifyDataSetChanged rebinds the rows so later listeners get the shifted
                    // positions.
                    list.remove(pos);
                    myFriendRecordAdapter.this.notifyDataSetChanged();
                }else{
                    ToastUtil.showMessage(addinfo.getMessage());
                }
                // Dismissed after either branch, so the dialog closes whether the server accepted
                // the request or not.
                myAlertDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
            }
        });
    }
    /**
     * Child views of a friend row, including handel_rel, which is a second click target for
     * removing the friend.
     */
    class FishingRecordChildViewHolder {
        RoundedImageView head;
        TextView name;
        TextView time;
        TextView num;
        RelativeLayout handel_rel;
        TextView delete;
    }
    private void DeleteRecord(int pos) {
    }
}
