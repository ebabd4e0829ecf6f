/*
 * Connects the fragment's view fields and handler methods to views in the inflated layout, and
 * disconnects them again. The constructor looks up each required view by id, so a missing id
 * throws an error that names the field or method. It then assigns the field and attaches listeners
 * that forward to the fragment. The views that got listeners are kept so that unbind can detach
 * them and null every field; unbind may run only once.
 */
package com.ralbetro.moreapp.g2g.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class SchoolSearchFragment_ViewBinding implements Unbinder {
  private SchoolSearchFragment target;

  private View editTextView;

  private TextWatcher textWatcher;

  private View linkView;

  private View searchButtonView;

  public SchoolSearchFragment_ViewBinding(final SchoolSearchFragment target, View source) {
    this.target = target;

    target.schoolRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_school_search, "field 'schoolRecyclerView'", RecyclerView.class);
    View view;
    // One view serves the field, the editor-action handler and the text handler, and the error
    // message names all three.
    view = Utils.findRequiredView(source, R.id.edt_search_school, "field 'edtSearchSchool', method 'onSearchSchoolAction', and method 'nameChanged'");
    target.edtSearchSchool = Utils.castView(view, R.id.edt_search_school, "field 'edtSearchSchool'", EditText.class);
    this.editTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the key event reaches the fragment; the view and the action id are dropped.
        return target.onSearchSchoolAction(p2);
      }
    });
    this.textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Runs after each edit, so the search button tracks the final text; the Editable is passed
        // on as a CharSequence.
        target.nameChanged(Utils.castParam(s, "afterTextChanged", 0, "nameChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.txt_search_school_empty_link, "field 'txtSchoolLink' and method 'onSearchSchoolLinkClick'");
    target.txtSchoolLink = Utils.castView(view, R.id.txt_search_school_empty_link, "field 'txtSchoolLink'", TextView.class);
    this.linkView = view;
    // The debouncing listener keeps a burst of taps from running the handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchSchoolLinkClick();
      }
    });
    target.groupEmptyResults = Utils.findRequiredViewAsType(source, R.id.group_school_search_empty, "field 'groupEmptyResults'", Group.class);
    target.txtInfo = Utils.findRequiredView(source, R.id.txt_search_school_info, "field 'txtInfo'");
    target.progressSearch = Utils.findRequiredView(source, R.id.progress_school_search, "field 'progressSearch'");
    target.progressAllocation = Utils.findRequiredView(source, R.id.fl_school_search_progress, "field 'progressAllocation'");
    view = Utils.findRequiredView(source, R.id.btn_search_school, "field 'btnSearch' and method 'onSearchClick'");
    target.btnSearch = view;
    this.searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    SchoolSearchFragment target = this.target;
    // A second unbind fails here because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolRecyclerView = null;
    target.edtSearchSchool = null;
    target.txtSchoolLink = null;
    target.groupEmptyResults = null;
    target.txtInfo = null;
    target.progressSearch = null;
    target.progressAllocation = null;
    target.btnSearch = null;

    ((TextView) editTextView).setOnEditorActionListener(null);
    ((TextView) editTextView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    editTextView = null;
    // Detaching the listeners drops the views' references to the anonymous classes that hold the
    // fragment.
    linkView.setOnClickListener(null);
    linkView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
