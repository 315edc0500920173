/*
 * Binds a layout with a LinearLayout root that holds a map view, a button, an EditText, a
 * ViewPager, a CusListView, two SunImageButtons and two inner LinearLayouts. Callers get the
 * object through inflate or bind. bind resolves the nine children by id one after another, and the
 * first one it cannot find aborts the bind with an exception, so a partly filled binding is never
 * returned. All fields are final and set once in the private constructor.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapView;
import com.eldedex.R;
import com.eldedex.ui.CusListView;
import com.eldedex.ui.SunImageButton;

public final class ActivityBsearnearbyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView bmapView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final ViewPager idViewpager;

  @NonNull
  public final LinearLayout llMaplayout;

  @NonNull
  public final CusListView lvLocationQuery;

  @NonNull
  public final EditText searchAuto;

  @NonNull
  public final SunImageButton titleBackbtn;

  @NonNull
  public final LinearLayout titleSearchbar;

  @NonNull
  public final SunImageButton titleSetupbtn;

  private ActivityBsearnearbyBinding(@NonNull LinearLayout rootView, @NonNull MapView bmapView,
      @NonNull Button btnSearch, @NonNull ViewPager idViewpager, @NonNull LinearLayout llMaplayout,
      @NonNull CusListView lvLocationQuery, @NonNull EditText searchAuto,
      @NonNull SunImageButton titleBackbtn, @NonNull LinearLayout titleSearchbar,
      @NonNull SunImageButton titleSetupbtn) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.btnSearch = btnSearch;
    this.idViewpager = idViewpager;
    this.llMaplayout = llMaplayout;
    this.lvLocationQuery = lvLocationQuery;
    this.searchAuto = searchAuto;
    this.titleBackbtn = titleBackbtn;
    this.titleSearchbar = titleSearchbar;
    this.titleSetupbtn = titleSetupbtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBsearnearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBsearnearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bsearnearby, parent, false);
    // attachToParent true needs a non-null parent, because addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBsearnearbyBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error path with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in declaration order. If both btn_search and search_auto are absent, only
      // btn_search is reported, because the first failure ends the block.
      id = R.id.bmapView;
      // findChildViewById searches below the root and returns null when no view has the id. The
      // assignment to MapView also casts, so a view of another type with this id fails with
      // ClassCastException.
      MapView bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.id_viewpager;
      ViewPager idViewpager = ViewBindings.findChildViewById(rootView, id);
      if (idViewpager == null) {
        break missingId;
      }

      id = R.id.ll_maplayout;
      LinearLayout llMaplayout = ViewBindings.findChildViewById(rootView, id);
      if (llMaplayout == null) {
        break missingId;
      }

      id = R.id.lv_location_query;
      CusListView lvLocationQuery = ViewBindings.findChildViewById(rootView, id);
      if (lvLocationQuery == null) {
        break missingId;
      }

      id = R.id.search_auto;
      EditText searchAuto = ViewBindings.findChildViewById(rootView, id);
      if (searchAuto == null) {
        break missingId;
      }

      id = R.id.title_backbtn;
      SunImageButton titleBackbtn = ViewBindings.findChildViewById(rootView, id);
      if (titleBackbtn == null) {
        break missingId;
      }

      id = R.id.title_searchbar;
      LinearLayout titleSearchbar = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbar == null) {
        break missingId;
      }

      id = R.id.title_setupbtn;
      SunImageButton titleSetupbtn = ViewBindings.findChildViewById(rootView, id);
      if (titleSetupbtn == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeeded, so every @NonNull field receives a
      // real view; the root must itself be a LinearLayout or the cast throws.
      return new ActivityBsearnearbyBinding((LinearLayout) rootView, bmapView, btnSearch,
          idViewpager, llMaplayout, lvLocationQuery, searchAuto, titleBackbtn, titleSearchbar,
          titleSetupbtn);
    }
    // getResourceName turns the numeric id back into a readable name such as
    // <package>:id/title_setupbtn for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
