/*
 * Wraps the fragment_faq_answer view tree: a LinearLayout root with a toolbar and two text views,
 * one for a question and one for its answer. Both inflate overloads end in bind. bind finds the
 * three children by id in a fixed order and returns a binding holding them all, or throws on the
 * first absent one.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrolor.R;

/** Holds the views of R.layout.fragment_faq_answer. */
public final class FragmentFaqAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * bind checks only that each id exists. The generic lookup is an unchecked cast, so a view of
   * another type under this id surfaces as ClassCastException where bind assigns it.
   */
  @NonNull
  public final AppCompatTextView tvQuestion;

  @NonNull
  public final AppCompatTextView tvAnswer;

  private FragmentFaqAnswerBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvQuestion, @NonNull AppCompatTextView tvAnswer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvQuestion = tvQuestion;
    this.tvAnswer = tvAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_* attributes have no container to produce layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the call returns the inflated root even when a parent is
    // passed.
    View root = inflater.inflate(R.layout.fragment_faq_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqAnswerBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the id that came back null.
    int id;
    missingId: {
      // Example: if tvQuestion is absent, the toolbar lookup succeeds, id becomes R.id.tvQuestion,
      // and the check breaks out. The exception names that id, and tvAnswer is never looked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      AppCompatTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentFaqAnswerBinding((LinearLayout) rootView, toolbar, tvQuestion, tvAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
