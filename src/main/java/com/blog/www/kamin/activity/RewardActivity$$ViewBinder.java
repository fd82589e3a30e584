/*
 * Wires RewardActivity's view fields to the views of its inflated layout and later releases them.
 * bind runs once per target, from ButterKnife.bind in RewardActivity.onCreate after
 * setContentView. It looks up each id in source, casts the view to the field's declared type and
 * stores it, and unbind clears the same nineteen fields. Both methods must stay in step with the
 * @Bind fields of RewardActivity: every field set in bind should also be cleared in unbind.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.view.SlipButton;

/**
 * T is RewardActivity or any subclass, so the fields are reached directly; they are
 * package-private in RewardActivity, which is why this class sits in the same package.
 */
public class RewardActivity$$ViewBinder<T extends RewardActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines follows one pattern. findRequiredView throws an exception naming the
     * field when the id is absent from source, so a layout missing any of these ids stops binding
     * at that point. castView then converts the view to the field type, and a view of the wrong
     * class fails there instead. The order only decides which missing id is reported first.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
        target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
        view = finder.findRequiredView(source, R.id.button, "field 'button'");
        target.button = finder.castView(view, R.id.button, "field 'button'");
        view = finder.findRequiredView(source, R.id.left, "field 'left'");
        target.left = finder.castView(view, R.id.left, "field 'left'");
        view = finder.findRequiredView(source, R.id.jifen3_rel, "field 'jifen3_rel'");
        target.jifen3_rel = finder.castView(view, R.id.jifen3_rel, "field 'jifen3_rel'");
        view = finder.findRequiredView(source, R.id.jifen2_rel, "field 'jifen2_rel'");
        target.jifen2_rel = finder.castView(view, R.id.jifen2_rel, "field 'jifen2_rel'");
        view = finder.findRequiredView(source, R.id.jifen1_rel, "field 'jifen1_rel'");
        target.jifen1_rel = finder.castView(view, R.id.jifen1_rel, "field 'jifen1_rel'");
        view = finder.findRequiredView(source, R.id.jifen3_imge, "field 'jifen3_imge'");
        target.jifen3_imge = finder.castView(view, R.id.jifen3_imge, "field 'jifen3_imge'");
        view = finder.findRequiredView(source, R.id.jifen2_imge, "field 'jifen2_imge'");
        target.jifen2_imge = finder.castView(view, R.id.jifen2_imge, "field 'jifen2_imge'");
        view = finder.findRequiredView(source, R.id.jifen1_imge, "field 'jifen1_imge'");
        target.jifen1_imge = finder.castView(view, R.id.jifen1_imge, "field 'jifen1_imge'");
        view = finder.findRequiredView(source, R.id.jifen3, "field 'jifen3'");
        target.jifen3 = finder.castView(view, R.id.jifen3, "field 'jifen3'");
        view = finder.findRequiredView(source, R.id.jifen2, "field 'jifen2'");
        target.jifen2 = finder.castView(view, R.id.jifen2, "field 'jifen2'");
        view = finder.findRequiredView(source, R.id.jifen1, "field 'jifen1'");
        target.jifen1 = finder.castView(view, R.id.jifen1, "field 'jifen1'");
        view = finder.findRequiredView(source, R.id.jifen, "field 'jifen'");
        target.jifen = finder.castView(view, R.id.jifen, "field 'jifen'");
        view = finder.findRequiredView(source, R.id.xinyong, "field 'xinyong'");
        target.xinyong = finder.castView(view, R.id.xinyong, "field 'xinyong'");
        view = finder.findRequiredView(source, R.id.report_edit, "field 'report_edit'");
        target.report_edit = finder.castView(view, R.id.report_edit, "field 'report_edit'");
        view = finder.findRequiredView(source, R.id.reward_info, "field 'reward_info'");
        target.reward_info = finder.castView(view, R.id.reward_info, "field 'reward_info'");
        view = finder.findRequiredView(source, R.id.getReward_info, "field 'getReward_info'");
        target.getReward_info = finder.castView(view, R.id.getReward_info, "field 'getReward_info'");
        // slip is cast to the app's own SlipButton, so the layout must declare that class under
        // R.id.slip rather than a stock widget.
        view = finder.findRequiredView(source, R.id.slip, "field 'slip'");
        target.slip = finder.castView(view, R.id.slip, "field 'slip'");
    }

    /**
     * Nulling the fields drops the activity's references to its view tree; code that runs after
     * unbind, such as a late network callback, sees these fields as null.
     */
    @Override public void unbind(T target) {
        target.submit = null;
        target.title_content = null;
        target.button = null;
        target.left = null;
        target.jifen3_rel = null;
        target.jifen2_rel = null;
        target.jifen1_rel = null;
        target.jifen3_imge = null;
        target.jifen2_imge = null;
        target.jifen1_imge = null;
        target.jifen3 = null;
        target.jifen2 = null;
        target.jifen1 = null;
        target.jifen = null;
        target.xinyong = null;
        target.report_edit = null;
        target.reward_info = null;
        target.getReward_info = null;
        target.slip = null;
    }
}
