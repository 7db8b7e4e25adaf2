/*
 * Gives typed access to the item_questionnaire_child layout, a FrameLayout root holding a Material
 * TextInputLayout and TextInputEditText with the IDs tilChildBirthday and etChildBirthday. inflate
 * builds the tree from the layout. bind resolves both fields under the root and throws a
 * NullPointerException naming whichever is missing first.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrolor.R;

public final class ItemQuestionnaireChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText etChildBirthday;

  @NonNull
  public final TextInputLayout tilChildBirthday;

  private ItemQuestionnaireChildBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText etChildBirthday, @NonNull TextInputLayout tilChildBirthday) {
    this.rootView = rootView;
    this.etChildBirthday = etChildBirthday;
    this.tilChildBirthday = tilChildBirthday;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionnaireChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the layout's own root is returned; when attachToParent is true
   * it is added to parent afterwards, and parent must then be non-null.
   */
  @NonNull
  public static ItemQuestionnaireChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_questionnaire_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * etChildBirthday is looked up before tilChildBirthday, so a layout lacking both reports
   * etChildBirthday; a view with either ID but of a different class throws ClassCastException at
   * its assignment.
   */
  @NonNull
  public static ItemQuestionnaireChildBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.etChildBirthday;
      TextInputEditText etChildBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etChildBirthday == null) {
        break missingId;
      }

      id = R.id.tilChildBirthday;
      TextInputLayout tilChildBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tilChildBirthday == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemQuestionnaireChildBinding((FrameLayout) rootView, etChildBirthday,
          tilChildBirthday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
