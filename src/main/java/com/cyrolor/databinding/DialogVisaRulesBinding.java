/*
 * Holds typed references to the views of the visa rules dialog: a close image, a title and an
 * ObservableWebView, under a LinearLayout root. inflate builds R.layout.dialog_visa_rules and
 * passes the root to bind. bind checks the three children in order and either returns the binding
 * or throws, naming the first missing ID.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;
import com.cyrolor.ui.components.webview.ObservableWebView;

public final class DialogVisaRulesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBtnClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ObservableWebView webView;

  private DialogVisaRulesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBtnClose, @NonNull TextView tvTitle,
      @NonNull ObservableWebView webView) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVisaRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVisaRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root so bind can cast it; attaching, if asked for,
    // happens on the next line.
    View root = inflater.inflate(R.layout.dialog_visa_rules, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVisaRulesBinding bind(@NonNull View rootView) {
    int id;
    // If ivBtnClose is found but webView is not, id is left at R.id.webView and the message
    // reports that name.
    missingId: {
      id = R.id.ivBtnClose;
      AppCompatImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      ObservableWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogVisaRulesBinding((LinearLayout) rootView, ivBtnClose, tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
