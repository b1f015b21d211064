/*
 * Holds typed references to four views of the dashboard list header layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * inflate and bind overload passes the fragment_dashboard_listview_header id to the
 * ViewDataBinding helpers, so the data binding library creates the concrete subclass, which fills
 * the fields through the protected constructor. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.SectionHeaderView;

/**
 * Binding for layout/fragment_dashboard_listview_header.
 */
public abstract class FragmentDashboardListviewHeaderBinding extends ViewDataBinding {
  /**
   * The four view fields are final and assigned only in the constructor, so each stays tied to the
   * view found when the layout was mapped.
   */
  @NonNull
  public final SectionHeaderView culturalEventSectionHeader;

  @NonNull
  public final FragmentContainerView dashboardCulturalEventFragmentContainerView;

  @NonNull
  public final SectionHeaderView newsArticleSectionHeader;

  @NonNull
  public final FrameLayout publicTransportStationFragmentFrameLayout;

  /**
   * Only a subclass calls this, passing the root, its count of observed local fields and the
   * looked-up views in exactly this parameter order; two SectionHeaderViews swapped here would
   * still compile but bind each field to the other header.
   */
  protected FragmentDashboardListviewHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SectionHeaderView culturalEventSectionHeader,
      FragmentContainerView dashboardCulturalEventFragmentContainerView,
      SectionHeaderView newsArticleSectionHeader,
      FrameLayout publicTransportStationFragmentFrameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.culturalEventSectionHeader = culturalEventSectionHeader;
    this.dashboardCulturalEventFragmentContainerView = dashboardCulturalEventFragmentContainerView;
    this.newsArticleSectionHeader = newsArticleSectionHeader;
    this.publicTransportStationFragmentFrameLayout = publicTransportStationFragmentFrameLayout;
  }

  @NonNull
  public static FragmentDashboardListviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardListviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the library choose the matching binding class; with attachToRoot true the
    // inflated tree is added to root, otherwise root only supplies layout parameters.
    return ViewDataBinding.<FragmentDashboardListviewHeaderBinding>inflateInternal(inflater, R.layout.fragment_dashboard_listview_header, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardListviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardListviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<FragmentDashboardListviewHeaderBinding>inflateInternal(inflater, R.layout.fragment_dashboard_listview_header, null, false, component);
  }

  public static FragmentDashboardListviewHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardListviewHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up or creates the binding for this layout id on the given view, and the
    // cast narrows its ViewDataBinding result to this type.
    return (FragmentDashboardListviewHeaderBinding)bind(component, view, R.layout.fragment_dashboard_listview_header);
  }
}
