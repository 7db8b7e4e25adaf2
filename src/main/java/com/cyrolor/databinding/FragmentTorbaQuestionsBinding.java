/*
 * Inflates or wraps the torba questions layout, a LinearLayout root holding a toolbar and one
 * RecyclerView, rvTorbaQuestions. bind finds both by ID and returns the binding, or throws a
 * NullPointerException naming the first that is absent.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrolor.R;

/** Holds the views of R.layout.fragment_torba_questions. */
public final class FragmentTorbaQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView rvTorbaQuestions;

  private FragmentTorbaQuestionsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView rvTorbaQuestions) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvTorbaQuestions = rvTorbaQuestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTorbaQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not resolved at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTorbaQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens in the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_torba_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTorbaQuestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // Searched first, so its ID is the one reported when both views are missing.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rvTorbaQuestions;
      RecyclerView rvTorbaQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rvTorbaQuestions == null) {
        break missingId;
      }

      // The root is cast only after both children were found.
      return new FragmentTorbaQuestionsBinding((LinearLayout) rootView, toolbar, rvTorbaQuestions);
    }
    // Example: with rvTorbaQuestions missing, id is R.id.rvTorbaQuestions and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
