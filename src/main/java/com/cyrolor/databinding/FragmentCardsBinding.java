/*
 * Inflates the fragment_cards layout and keeps typed references to eight of its child views, so
 * callers need not repeat id lookups. Both inflate overloads end in bind, which looks up each
 * required id in a fixed order and builds an instance only when all eight are found. A single
 * absent view makes bind throw rather than return a partial binding. The root must be a
 * LinearLayout, because bind casts it without a check, and every field is final and set once, so a
 * binding always matches the view tree it was bound to.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class FragmentCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView addNewCardTextView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnAddNewCard;

  @NonNull
  public final LinearLayout cardsLinearLayout;

  @NonNull
  public final LinearLayoutCompat llNoCards;

  @NonNull
  public final ShimmerRecyclerView rvCards;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already found each argument; the
   * constructor itself checks nothing and only copies references.
   */
  private FragmentCardsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView addNewCardTextView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnAddNewCard, @NonNull LinearLayout cardsLinearLayout,
      @NonNull LinearLayoutCompat llNoCards, @NonNull ShimmerRecyclerView rvCards,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.addNewCardTextView = addNewCardTextView;
    this.appBar = appBar;
    this.btnAddNewCard = btnAddNewCard;
    this.cardsLinearLayout = cardsLinearLayout;
    this.llNoCards = llNoCards;
    this.rvCards = rvCards;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // is then done by hand, and bind runs either way. A true attachToParent with a null parent
    // reaches addView on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.add_new_card_text_view;
      AppCompatTextView addNewCardTextView = ViewBindings.findChildViewById(rootView, id);
      if (addNewCardTextView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAddNewCard;
      MaterialButton btnAddNewCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewCard == null) {
        break missingId;
      }

      id = R.id.cards_linear_layout;
      LinearLayout cardsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardsLinearLayout == null) {
        break missingId;
      }

      id = R.id.llNoCards;
      LinearLayoutCompat llNoCards = ViewBindings.findChildViewById(rootView, id);
      if (llNoCards == null) {
        break missingId;
      }

      id = R.id.rvCards;
      ShimmerRecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentCardsBinding((LinearLayout) rootView, addNewCardTextView, appBar,
          btnAddNewCard, cardsLinearLayout, llNoCards, rvCards, toolbar, tvTitle);
    }
    // id still holds the last id tried: if the first six views are found but the toolbar is not,
    // the message ends with the toolbar's full resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
