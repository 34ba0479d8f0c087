/*
 * Binds the avatar, name, date, comment and divider views of a UserCommentAdapter row holder by
 * id, and nulls all five on unbind. unbind clears the stored target first, so a repeated unbind
 * throws IllegalStateException.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class UserCommentAdapter$UserCommentHolder_ViewBinding implements Unbinder {
  private UserCommentAdapter.UserCommentHolder target;

  @UiThread
  public UserCommentAdapter$UserCommentHolder_ViewBinding(UserCommentAdapter.UserCommentHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails at once if the id is not in item_user_comment or the view is of
    // another class.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    // vSplider is found with findRequiredView as a plain View, so no class check is made for it,
    // unlike the four fields above.
    target.vSplider = Utils.findRequiredView(source, R.id.vSplider, "field 'vSplider'");
  }

  @Override
  @CallSuper public void unbind() {
    UserCommentAdapter.UserCommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvComment = null;
    target.vSplider = null;
  }
}
