/*
 * Connects AddDiaryActivity's annotated fields to views found under a given root and sends their
 * clicks to the activity's single onClick. The constructor looks up each required view by id and
 * casts it to the field's type. For the five clickable views it also keeps a reference and sets a
 * DebouncingOnClickListener. unbind nulls the activity's fields and removes those listeners, and
 * it works only once: target is cleared on the first call, so a second call throws
 * IllegalStateException.
 */
package com.alvezo.yiqu.calendar.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.trity.floatingactionbutton.FloatingActionButton;

import com.alvezo.yiqu.calendar.R;
import com.alvezo.yiqu.calendar.view.LinedEditText;

public class AddDiaryActivity_ViewBinding implements Unbinder {
  private AddDiaryActivity target;

  /**
   * These five references exist so that unbind can remove the click listeners after the activity's
   * own fields are set to null.
   */
  private View etTitleView;

  private View etContentView;

  private View fabBackView;

  private View fabAddView;

  private View backWrapView;

  public AddDiaryActivity_ViewBinding(AddDiaryActivity target) {
    // Uses the activity window's decor view as the root, so the layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddDiaryActivity_ViewBinding(final AddDiaryActivity target, View source) {
    this.target = target;

    View view;
    // The date view takes no clicks, so it is found and cast in one step and no extra reference is
    // kept.
    target.mAddDiaryTvDate = Utils.findRequiredViewAsType(source, R.id.add_diary_tv_date, "field 'mAddDiaryTvDate'", TextView.class);
    // Clickable views are found as plain View first so the same object can take the listener and
    // be stored for unbind, then cast into the field.
    view = Utils.findRequiredView(source, R.id.add_diary_et_title, "field 'mAddDiaryEtTitle' and method 'onClick'");
    target.mAddDiaryEtTitle = Utils.castView(view, R.id.add_diary_et_title, "field 'mAddDiaryEtTitle'", EditText.class);
    etTitleView = view;
    // Each listener passes the clicked view to the activity's onClick, which branches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_diary_et_content, "field 'mAddDiaryEtContent' and method 'onClick'");
    target.mAddDiaryEtContent = Utils.castView(view, R.id.add_diary_et_content, "field 'mAddDiaryEtContent'", LinedEditText.class);
    etContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_diary_fab_back, "field 'mAddDiaryFabBack' and method 'onClick'");
    target.mAddDiaryFabBack = Utils.castView(view, R.id.add_diary_fab_back, "field 'mAddDiaryFabBack'", FloatingActionButton.class);
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_diary_fab_add, "field 'mAddDiaryFabAdd' and method 'onClick'");
    target.mAddDiaryFabAdd = Utils.castView(view, R.id.add_diary_fab_add, "field 'mAddDiaryFabAdd'", FloatingActionButton.class);
    fabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.simpleTitle = Utils.findRequiredViewAsType(source, R.id.simpleTitle, "field 'simpleTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backWrap, "field 'backWrap' and method 'onClick'");
    target.backWrap = Utils.castView(view, R.id.backWrap, "field 'backWrap'", ImageView.class);
    backWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddDiaryActivity target = this.target;
    // Because target is cleared just below, any repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddDiaryTvDate = null;
    target.mAddDiaryEtTitle = null;
    target.mAddDiaryEtContent = null;
    target.mAddDiaryFabBack = null;
    target.mAddDiaryFabAdd = null;
    target.simpleTitle = null;
    target.backWrap = null;

    // Removing the listeners stops these views from keeping handlers that refer to the activity.
    etTitleView.setOnClickListener(null);
    etTitleView = null;
    etContentView.setOnClickListener(null);
    etContentView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    backWrapView.setOnClickListener(null);
    backWrapView = null;
  }
}
