/*
 * Binds the fragment_history_order_detail layout to sixteen typed child views under a LinearLayout
 * root: eight AppCompatTextViews, four MaterialButtons, a FrameLayout, a RecyclerView, an
 * AppBarLayout and a Toolbar. inflate produces the tree and hands the root to bind, which resolves
 * every id in a fixed sequence and builds the binding only when all sixteen are present. The first
 * absent view ends the search and raises a NullPointerException naming it. Fields are assigned
 * once in the private constructor and stay fixed.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class FragmentHistoryOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnDownloadAsPDF;

  @NonNull
  public final MaterialButton btnEvaluateOrder;

  @NonNull
  public final MaterialButton btnReorder;

  @NonNull
  public final MaterialButton btnSendToEmail;

  /**
   * Despite its name this field is a FrameLayout, and bind looks it up as one, so code treating it
   * as a LinearLayout will not compile.
   */
  @NonNull
  public final FrameLayout linearLayoutButtonCompat;

  @NonNull
  public final AppCompatTextView orderDetailAddressTitle;

  @NonNull
  public final AppCompatTextView orderDetailCashTypeTitle;

  @NonNull
  public final AppCompatTextView orderDetailDateAndTimeTitle;

  @NonNull
  public final RecyclerView rvOrderHistoryProducts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvOrderAddress;

  @NonNull
  public final AppCompatTextView tvOrderDate;

  @NonNull
  public final AppCompatTextView tvOrderDeliveryDateAndTime;

  @NonNull
  public final AppCompatTextView tvOrderPaymentType;

  @NonNull
  public final AppCompatTextView tvOrderTotalPrice;

  /**
   * Parameter order matches the order of the lookups in bind and of the arguments passed there; a
   * new view must be added to the field list, this signature and that call together.
   */
  private FragmentHistoryOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnDownloadAsPDF,
      @NonNull MaterialButton btnEvaluateOrder, @NonNull MaterialButton btnReorder,
      @NonNull MaterialButton btnSendToEmail, @NonNull FrameLayout linearLayoutButtonCompat,
      @NonNull AppCompatTextView orderDetailAddressTitle,
      @NonNull AppCompatTextView orderDetailCashTypeTitle,
      @NonNull AppCompatTextView orderDetailDateAndTimeTitle,
      @NonNull RecyclerView rvOrderHistoryProducts, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvOrderAddress, @NonNull AppCompatTextView tvOrderDate,
      @NonNull AppCompatTextView tvOrderDeliveryDateAndTime,
      @NonNull AppCompatTextView tvOrderPaymentType, @NonNull AppCompatTextView tvOrderTotalPrice) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDownloadAsPDF = btnDownloadAsPDF;
    this.btnEvaluateOrder = btnEvaluateOrder;
    this.btnReorder = btnReorder;
    this.btnSendToEmail = btnSendToEmail;
    this.linearLayoutButtonCompat = linearLayoutButtonCompat;
    this.orderDetailAddressTitle = orderDetailAddressTitle;
    this.orderDetailCashTypeTitle = orderDetailCashTypeTitle;
    this.orderDetailDateAndTimeTitle = orderDetailDateAndTimeTitle;
    this.rvOrderHistoryProducts = rvOrderHistoryProducts;
    this.toolbar = toolbar;
    this.tvOrderAddress = tvOrderAddress;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderDeliveryDateAndTime = tvOrderDeliveryDateAndTime;
    this.tvOrderPaymentType = tvOrderPaymentType;
    this.tvOrderTotalPrice = tvOrderTotalPrice;
  }

  /**
   * Returns the LinearLayout type rather than plain View, so callers can use layout methods on the
   * root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root's layout_ attributes unresolved
    // until the caller places it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this layout's LinearLayout root; attaching
    // to parent happens next only when asked, and parent must then not be null.
    View root = inflater.inflate(R.layout.fragment_history_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryOrderDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves this block with its resource id held in `id`.
    int id;
    // Each of the sixteen lookups stores its id before searching, so a break always leaves the id
    // of the view being sought. A layout missing both tvOrderDate and tvOrderTotalPrice reports
    // only tvOrderDate, the earlier one.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnDownloadAsPDF;
      MaterialButton btnDownloadAsPDF = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadAsPDF == null) {
        break missingId;
      }

      id = R.id.btnEvaluateOrder;
      MaterialButton btnEvaluateOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnEvaluateOrder == null) {
        break missingId;
      }

      id = R.id.btnReorder;
      MaterialButton btnReorder = ViewBindings.findChildViewById(rootView, id);
      if (btnReorder == null) {
        break missingId;
      }

      id = R.id.btnSendToEmail;
      MaterialButton btnSendToEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendToEmail == null) {
        break missingId;
      }

      id = R.id.linearLayoutButtonCompat;
      FrameLayout linearLayoutButtonCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtonCompat == null) {
        break missingId;
      }

      // These ids use mixed spelling such as order_detail_CashType_title while the fields are
      // camel-case; lookups go by the R.id names, so renaming an id in the layout means changing
      // the matching R.id reference here.
      id = R.id.order_detail_address_title;
      AppCompatTextView orderDetailAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailAddressTitle == null) {
        break missingId;
      }

      id = R.id.order_detail_CashType_title;
      AppCompatTextView orderDetailCashTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailCashTypeTitle == null) {
        break missingId;
      }

      id = R.id.order_detail_DateAndTime_title;
      AppCompatTextView orderDetailDateAndTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailDateAndTimeTitle == null) {
        break missingId;
      }

      id = R.id.rvOrderHistoryProducts;
      RecyclerView rvOrderHistoryProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderHistoryProducts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvOrderAddress;
      AppCompatTextView tvOrderAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAddress == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      AppCompatTextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvOrderDeliveryDateAndTime;
      AppCompatTextView tvOrderDeliveryDateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDeliveryDateAndTime == null) {
        break missingId;
      }

      id = R.id.tvOrderPaymentType;
      AppCompatTextView tvOrderPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPaymentType == null) {
        break missingId;
      }

      id = R.id.tvOrderTotalPrice;
      AppCompatTextView tvOrderTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotalPrice == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null views; the cast then requires the
      // root to be a LinearLayout, otherwise ClassCastException.
      return new FragmentHistoryOrderDetailBinding((LinearLayout) rootView, appBar,
          btnDownloadAsPDF, btnEvaluateOrder, btnReorder, btnSendToEmail, linearLayoutButtonCompat,
          orderDetailAddressTitle, orderDetailCashTypeTitle, orderDetailDateAndTimeTitle,
          rvOrderHistoryProducts, toolbar, tvOrderAddress, tvOrderDate, tvOrderDeliveryDateAndTime,
          tvOrderPaymentType, tvOrderTotalPrice);
    }
    // getResourceName converts the id kept from the failed lookup into its full name, for example
    // ending in id/order_detail_CashType_title, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
