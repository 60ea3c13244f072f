/*
 * Wires the views of the password-change layout into the fields of a ChangePasswordActivity and
 * releases them again. bind looks up each view id in source and stores it in the matching field,
 * and unbind sets every one of those ten fields back to null, so a field added to one method needs
 * the same entry in the other.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;
import com.quametia.loadingbutton.LoadingButton;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity>
        implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every view here must exist in the inflated layout before bind runs.
    view = finder.findRequiredView(source, R.id.activity_change_password, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.activity_change_password, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.change_password_status, "field 'status'");
    // status is declared as a plain View, so it needs no cast; the other fields go through
    // castView to reach their declared widget types.
    target.status = view;
    view = finder.findRequiredView(source, R.id.change_password_back, "field 'back'");
    target.back = finder.castView(view, R.id.change_password_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.change_password_old, "field 'passwordOld'");
    target.passwordOld = finder.castView(view, R.id.change_password_old, "field 'passwordOld'");
    view = finder.findRequiredView(source, R.id.change_password_old_cancel, "field 'passwordOldCancel'");
    target.passwordOldCancel = finder.castView(view, R.id.change_password_old_cancel, "field 'passwordOldCancel'");
    view = finder.findRequiredView(source, R.id.change_password_new, "field 'passwordNew'");
    target.passwordNew = finder.castView(view, R.id.change_password_new, "field 'passwordNew'");
    view = finder.findRequiredView(source, R.id.change_password_new_cancel, "field 'passwordNewCancel'");
    target.passwordNewCancel = finder.castView(view, R.id.change_password_new_cancel, "field 'passwordNewCancel'");
    view = finder.findRequiredView(source, R.id.change_password_check, "field 'passwordCheck'");
    target.passwordCheck = finder.castView(view, R.id.change_password_check, "field 'passwordCheck'");
    view = finder.findRequiredView(source, R.id.change_password_check_cancel, "field 'passwordCheckCancel'");
    target.passwordCheckCancel = finder.castView(view, R.id.change_password_check_cancel, "field 'passwordCheckCancel'");
    view = finder.findRequiredView(source, R.id.change_password_confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.change_password_confirm, "field 'confirm'");
  }

  /**
   * Clears the references so the target holds no views after unbinding; it does not remove any
   * listeners set on those views.
   */
  public void unbind(T target) {
    target.rootView = null;
    target.status = null;
    target.back = null;
    target.passwordOld = null;
    target.passwordOldCancel = null;
    target.passwordNew = null;
    target.passwordNewCancel = null;
    target.passwordCheck = null;
    target.passwordCheckCancel = null;
    target.confirm = null;
  }
}
