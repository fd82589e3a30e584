/*
 * Shows pending friend requests as list rows and lets the user answer each one through the server.
 * getView binds each row's avatar, name and level title, and wires two pairs of controls: the text
 * set on num and the add_rel container call handleFriend with type "1", while the delete text and
 * the handel_rel container call it with type "2". handleFriend posts the request asynchronously
 * with the stored user id and token. When the server returns code 1, the callback removes the row
 * from the shared list, redraws the list and calls MyFriendListActivity.refresh.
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
import com.blog.www.kamin.activity.MyFriendListActivity;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.bean.myFriendInfo;
import com.blog.www.kamin.chat.common.utils.ToastUtil;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.MyDialog;
import com.blog.www.kamin.utils.PreferencesUtils;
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

public class myFriendRequestAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<myFriendInfo.ListBeanX.FriendsRequestBean> list;
    int flag;
    /**
     * Overwritten by every getView call, so outside getView it only holds the last row bound; the
     * click handlers rely on the captured position instead.
     */
    myFriendInfo.ListBeanX.FriendsRequestBean bean;
    private AlertDialog myAlertDialog;
    Context context;
    /**
     * The caller's list reference is kept as is, so rows removed by handleFriend also disappear
     * from the caller's list.
     */
    public myFriendRequestAdapter(Context context, List<myFriendInfo.ListBeanX.FriendsRequestBean> mlist) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = mlist;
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
        // The id is the position, so every id after a removed row shifts down by one.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final RecordChildViewHolder childViewHolder;
        // The holder pattern means findViewById runs only when a row is first inflated; recycled
        // rows get the holder back from the view tag.
        if (view == null) {
            childViewHolder = new RecordChildViewHolder();
            view = inflater.inflate(R.layout.item_my_freind, null);
            childViewHolder.name = (TextView)view.findViewById(R.id.choose_code_record_child_name);
            childViewHolder.time = (TextView)view.findViewById(R.id.choose_code_record_child_time);
            childViewHolder.num = (TextView)view.findViewById(R.id.scan_choose_code_location_text2);
            childViewHolder.head = (RoundedImageView)view.findViewById(R.id.choose_code_record_child_icon);
            childViewHolder.delete = (TextView)view.findViewById(R.id.choose_code_record_child_swipe_delete);
            childViewHolder.handel_rel = (RelativeLayout)view.findViewById(R.id.handel_rel);
            childViewHolder.add_rel = (RelativeLayout)view.findViewById(R.id.add_rel);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (RecordChildViewHolder) view.getTag();
        }

        bean = list.get(i);
        childViewHolder.head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null picture path falls back to the bundled default image, which also replaces a
        // picture left on a recycled row.
        if(bean.getFace_pic()!=null){
            Picasso.with(context).load("http://www.app-server.example"+ bean.getFace_pic()).into(childViewHolder.head);
        }else {
            childViewHolder.head.setImageResource(R.mipmap.default_man);
        }
        // Every bind creates fresh listeners that capture this final copy of the position, so a
        // recycled row always acts on the item it currently shows.
        final int pos_temp = i;
        childViewHolder.name.setText(bean.getUsername());
        childViewHolder.time.setText(bean.getLevel_title());
        childViewHolder.num.setText("同意");
        childViewHolder.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFriend(pos_temp,"1");
            }
        });

        // The container repeats the num action so that a tap anywhere on it has the same effect as
        // tapping the text.
        childViewHolder.add_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFriend(pos_temp,"1");
            }
        });

        childViewHolder.delete.setText("不同意");
        childViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFriend(pos_temp,"2");
            }
        });

        childViewHolder.handel_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFriend(pos_temp,"2");
            }
        });

        AutoUtils.autoSize(view);
        return view;
    }

    /**
     * pos must still index the same request when the response arrives, because the callback reads
     * nothing else to decide which row to remove. type is forwarded to the server unchanged.
     */
    private void handleFriend(final int pos, String type) {
        myAlertDialog = MyDialog.createDialog(context, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The user id and token come from preferences and are sent on every call; the server
        // decides whether they are valid.
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(context, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(context, "token"));
        params.addQueryStringParameter("data_id", list.get(pos).getData_id());
        params.addQueryStringParameter("type", type);
        // The "s" query parameter selects the server route handled by the shared api endpoint.
        params.addQueryStringParameter("s", "/User/userHandleFriend");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not start with "{" is routed to onFailure, which shows the
                // network toast and closes the dialog, so Gson never parses it.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage addinfo = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim",responseInfo.result);
                // String.valueOf makes the comparison work whatever type getCode returns.
                if ("1".equals(String.valueOf(addinfo.getCode()))) {
                    ToastUtil.showMessage(addinfo.getMessage());
                    // The row is removed before notifyDataSetChanged so the redraw sees the
                    // shorter list. For example, with three requests, accepting position 1 leaves
                    // two, and the former position 2 becomes position 1.
                    list.remove(pos);
                    notifyDataSetChanged();
                    MyFriendListActivity.refresh();
                    myAlertDialog.dismiss();
                } else {
                    ToastUtil.showMessage(addinfo.getMessage());
                    myAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
            }
        });
    }

    class RecordChildViewHolder{
        TextView name;
        TextView time;
        TextView num;
        TextView delete;
        RoundedImageView head;
        RelativeLayout add_rel;
        RelativeLayout handel_rel;
    }
}
