/*
 * Holds typed references to the views of the fragment_fishka layout under a LinearLayout root.
 * These are a toolbar, a card container with three text views, a second container, two TextViews
 * used as buttons and a MaterialButton. inflate builds the tree and passes the root to bind. bind
 * checks nine ids one after another and either returns a binding holding all nine or throws a
 * NullPointerException naming the first missing id. Nothing here sets text or listeners; callers
 * do that through the public fields.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrolor.R;
import com.google.android.material.button.MaterialButton;

/** Holds the views of R.layout.fragment_fishka. */
public final class FragmentFishkaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * containerFishkaCard is read as a LinearLayout and containerTakeCard as a FrameLayout. bind
   * does not check view types, so a mismatch shows up as ClassCastException where the lookup
   * result is assigned.
   */
  @NonNull
  public final LinearLayout containerFishkaCard;

  /**
   * tvFishkaNumber, tvFishkaBalance and tvFishkaDescription are found from the root rather than
   * from containerFishkaCard. bind therefore does not require them to sit inside that container.
   */
  @NonNull
  public final AppCompatTextView tvFishkaNumber;

  @NonNull
  public final AppCompatTextView tvFishkaBalance;

  @NonNull
  public final AppCompatTextView tvFishkaDescription;

  @NonNull
  public final FrameLayout containerTakeCard;

  /**
   * btnFishkaWeb1 and btnFishkaWeb2 are typed as plain TextView, so only TextView members are
   * available on them.
   */
  @NonNull
  public final TextView btnFishkaWeb1;

  @NonNull
  public final TextView btnFishkaWeb2;

  @NonNull
  public final MaterialButton btnRegistrationFishka;

  private FragmentFishkaBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout containerFishkaCard, @NonNull AppCompatTextView tvFishkaNumber, @NonNull AppCompatTextView tvFishkaBalance, @NonNull AppCompatTextView tvFishkaDescription, @NonNull FrameLayout containerTakeCard, @NonNull TextView btnFishkaWeb1, @NonNull TextView btnFishkaWeb2, @NonNull MaterialButton btnRegistrationFishka) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.containerFishkaCard = containerFishkaCard;
    this.tvFishkaNumber = tvFishkaNumber;
    this.tvFishkaBalance = tvFishkaBalance;
    this.tvFishkaDescription = tvFishkaDescription;
    this.containerTakeCard = containerTakeCard;
    this.btnFishkaWeb1 = btnFishkaWeb1;
    this.btnFishkaWeb2 = btnFishkaWeb2;
    this.btnRegistrationFishka = btnRegistrationFishka;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFishkaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFishkaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. When attachToParent is true the root is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fishka, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFishkaBinding bind(@NonNull View rootView) {
    // Set before each of the nine lookups, so the code after the block always reports the id that
    // failed.
    int id;
    missingId: {
      // Lookups run in declaration order from toolbar to btnRegistrationFishka. For example, if
      // both tvFishkaBalance and btnFishkaWeb2 are missing, the break happens at tvFishkaBalance
      // and only that name reaches the message.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.containerFishkaCard;
      LinearLayout containerFishkaCard = ViewBindings.findChildViewById(rootView, id);
      if (containerFishkaCard == null) {
        break missingId;
      }

      id = R.id.tvFishkaNumber;
      AppCompatTextView tvFishkaNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFishkaNumber == null) {
        break missingId;
      }

      id = R.id.tvFishkaBalance;
      AppCompatTextView tvFishkaBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvFishkaBalance == null) {
        break missingId;
      }

      id = R.id.tvFishkaDescription;
      AppCompatTextView tvFishkaDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFishkaDescription == null) {
        break missingId;
      }

      id = R.id.containerTakeCard;
      FrameLayout containerTakeCard = ViewBindings.findChildViewById(rootView, id);
      if (containerTakeCard == null) {
        break missingId;
      }

      id = R.id.btnFishkaWeb1;
      TextView btnFishkaWeb1 = ViewBindings.findChildViewById(rootView, id);
      if (btnFishkaWeb1 == null) {
        break missingId;
      }

      id = R.id.btnFishkaWeb2;
      TextView btnFishkaWeb2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFishkaWeb2 == null) {
        break missingId;
      }

      id = R.id.btnRegistrationFishka;
      MaterialButton btnRegistrationFishka = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationFishka == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Same-typed views, such as
      // the two web TextViews or the three AppCompatTextViews, would compile just as well if
      // swapped and end up in the wrong fields.
      return new FragmentFishkaBinding((LinearLayout) rootView, toolbar, containerFishkaCard, tvFishkaNumber, tvFishkaBalance, tvFishkaDescription, containerTakeCard, btnFishkaWeb1, btnFishkaWeb2, btnRegistrationFishka);
    }
    // getResourceName yields the full resource name of the missing id. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
