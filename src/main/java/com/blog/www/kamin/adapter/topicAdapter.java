/*
 * Feeds a ListView with the replies of one topic. Each getView call inflates a fresh row and binds
 * the reply at that position: avatar, name, level, content, date and, when present, the quoted
 * parent reply. It also wires a "more" button that shows a hidden action panel with a grow-in
 * animation. The panel's two actions either open ReportActivity for the topic or pass the reply's
 * ID to FriendDetailActivity.setRelyItem. If the first reply's content equals a fixed marker
 * string, every row is drawn instead as a blank placeholder tagged "empty".
 */
package com.blog.www.kamin.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blog.www.kamin.EmojiEdit.EmojiTextView;
import com.blog.www.kamin.R;
import com.blog.www.kamin.activity.FriendDetailActivity;
import com.blog.www.kamin.activity.ReportActivity;
import com.blog.www.kamin.bean.FriendDetailInfo;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.ToOther;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class topicAdapter extends BaseAdapter{
	Context context; //运行上下文
	List<FriendDetailInfo.FriendDetailBean.ReplyBaseBean> list; ////信息
	private LayoutInflater inflater;
	private Matrix matrix = new Matrix();
	private AnimationSet anima;

	/**
	 * The list is kept by reference, not copied, so getCount and getView read whatever the
	 * caller's list holds at the time the ListView asks. topic_id is kept only for the report
	 * intent.
	 */
	public topicAdapter(Context _context, List<FriendDetailInfo.FriendDetailBean.ReplyBaseBean> _list, String topic_id) {
		this.list = _list;
		context = _context;
		this.topic_id = topic_id;
		inflater = LayoutInflater.from(context);

		// The set is built once and reused: every row's panel plays this same instance when its
		// more button is clicked.
		anima = new AnimationSet(true);//true,表示所有子动画使用同一个插补器
		// Width scales from 0 to full while height stays at 1. The pivot is at 1 relative to self
		// (the right and bottom edges), so the panel appears to grow leftward from its right side.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0,1,1,1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
		AlphaAnimation alpha = new AlphaAnimation(-0.5f, 1);
		anima.addAnimation(scaleAnimation);
		anima.addAnimation(alpha);
		anima.setDuration(300);
		// Fill-after keeps the final full-width, opaque state once the 300 ms run ends, instead of
		// snapping back.
		anima.setFillAfter(true);
		anima.setStartOffset(0);

		anima.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

	}

	protected Context getContext(){
		return context;
	}

	@Override
	public int getCount() {
		// ListView only calls getView while this is above zero, which keeps the list.get(0) in
		// getView in range.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item ID, so IDs follow list order rather than reply IDs.
		return position;
	}
	/**
	 * Set in the constructor and sent as the "topic_id" extra whenever a row's report action is
	 * used.
	 */
	private String topic_id;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder is made per call and never stored with setTag, and convertView is not
		// consulted, so every call inflates and binds the row from scratch.
		final ViewHolder vh = new ViewHolder();
		View itemView;
		// The marker test looks at item 0, not at position, so one marker reply as the first item
		// turns every row into a blank placeholder.
		if(list.get(0).getContent().equals("这是好帖子@@@@！")) {
			itemView = inflater.inflate(R.layout.listitem_empey_textview,null);
			((TextView)itemView.findViewById(R.id.listitem_empty_tv)).setText(" ");
			itemView.setTag("empty");
		} else {
			itemView = inflater.inflate(R.layout.adapter_topic_item,null);
			vh.name = (TextView) itemView.findViewById(R.id.user_name);
			vh.time = (TextView) itemView.findViewById(R.id.time);
			vh.user_level = (TextView) itemView.findViewById(R.id.user_level);
			vh.parent_time = (TextView) itemView.findViewById(R.id.parent_time);
			vh.content = (EmojiTextView) itemView.findViewById(R.id.red_bag_act_info);
			vh.parent_content = (EmojiTextView) itemView.findViewById(R.id.parent_content);
			vh.parent_name = (TextView) itemView.findViewById(R.id.parent_name);
			vh.avatar = (RoundedImageView) itemView.findViewById(R.id.avatar);
			vh.parent_lin = (LinearLayout) itemView.findViewById(R.id.parent_lin);
			vh.moreImage = (ImageView) itemView.findViewById(R.id.moreImage);
			vh.more_rel = (RelativeLayout) itemView.findViewById(R.id.more_rel);
			vh.jubao_rel = (RelativeLayout) itemView.findViewById(R.id.jubao_rel);
			vh.reply_rel = (RelativeLayout) itemView.findViewById(R.id.reply_rel);

			// Captured in a final local so the three click listeners below all act on this row's
			// own panel.
			final RelativeLayout rela = vh.more_rel;
			vh.moreImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rela.setVisibility(View.VISIBLE);
					rela.setTag("visible");
					rela.startAnimation(anima);
				}
			});
			vh.jubao_rel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rela.setVisibility(View.GONE);
					// Hides the panel before leaving. The intent carries the topic's ID and a
					// fixed type of "1", not the ID of the reply that was tapped.
					Intent intent = new Intent(context, ReportActivity.class);
					intent.putExtra("topic_id", topic_id);
					intent.putExtra("type", "1");
					context.startActivity(intent);
				}
			});
			vh.reply_rel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rela.setVisibility(View.GONE);
					// Hides the panel, then hands over the ID of the reply at the position
					// captured for this row, converted to a String by appending "".
					FriendDetailActivity.setRelyItem(list.get(position).getID() + "");
					L.e(list.get(position).getID() + "");
				}
			});

			vh.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A null or empty face_pic falls back to the bundled default avatar. Otherwise
			// ToOther.isCompleteUrl decides whether the path is loaded as-is or appended to the
			// fixed server base.
			if(list.get(position).getFace_pic()!=null && !list.get(position).getFace_pic().equals("")) {
				if(ToOther.isCompleteUrl(list.get(position).getFace_pic())){
					Picasso.with(context).load(list.get(position).getFace_pic()).into(vh.avatar);
				}else{
					// For a relative path such as "/img/a.jpg", Picasso loads the fixed base
					// followed directly by "/img/a.jpg", so the path must start with a slash.
					Picasso.with(context).load("http://www.app-server.example"+list.get(position).getFace_pic()).into(vh.avatar);
				}
			}else{
				vh.avatar.setImageResource(R.mipmap.default_man);
			}




			vh.name.setText(list.get(position).getUsername());
			vh.user_level.setText(list.get(position).getLevel_title());
			vh.content.setText(list.get(position).getContent());
			// The reply time is turned into a String by concatenation and shown as a date only
			// (yyyy-MM-dd), so two replies from the same day show the same text.
			vh.time.setText(ToOther.getAccurateTime(list.get(position).getReply_time()+"","yyyy-MM-dd"));
			// The quote block is only ever made visible here. With no parent reply it keeps the
			// visibility set in the layout, and nothing stale carries over because the row is
			// freshly inflated on every call.
			if(list.get(position).getParent_reply() != null) {
				vh.parent_lin.setVisibility(View.VISIBLE);
				vh.parent_name.setText(list.get(position).getParent_reply().getUsername());
				vh.parent_time.setText(ToOther.getAccurateTime(list.get(position).getParent_reply().getReply_time()+"","yyyy-MM-dd"));
				vh.parent_content.setText(list.get(position).getParent_reply().getContent());
			}
		}

		return itemView;
	}


	/**
	 * Groups the looked-up views of one reply row. The parent_* fields belong to the quoted parent
	 * reply, and more_rel is the pop-up panel that holds jubao_rel and reply_rel.
	 */
	static class ViewHolder{
		public TextView name;               //用户名
		public TextView user_level;               //用户等级
		public TextView time;               //时间
		public TextView parent_name;               //用户名
		public TextView parent_time;               //时间
		public EmojiTextView content;            //内容
		public EmojiTextView parent_content;            //内容

		public ImageView moreImage;
		public RoundedImageView avatar;            //头像
		public LinearLayout parent_lin;
		public RelativeLayout more_rel, jubao_rel, reply_rel;
	}
	private String content;

	/**
	 * Static nested holder of three String values with plain accessors and no other logic.
	 */
	public static class HourItem{
		private String hour;
		private String title;
		private String viewCount;

		public String getHour() {
			return hour;
		}

		public void setHour(String hour) {
			this.hour = hour;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getViewCount() {
			return viewCount;
		}

		public void setViewCount(String viewCount) {
			this.viewCount = viewCount;
		}

	}

	private AlertDialog myAlertDialog1;

}
