/*
 * Binds the fragment_real_estate_offers layout to typed fields: an empty-list text view, a
 * SectionHeaderView and the offers recycler view under a LinearLayout root. inflate creates the
 * tree and hands the root to bind. bind looks up the three children in that order and builds the
 * binding only when all are present. A missing child ends the lookups and raises a
 * NullPointerException that names its id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.SectionHeaderView;

public final class FragmentRealEstateOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyListInfoTextView;

  @NonNull
  public final SectionHeaderView realEstateOfferSectionHeader;

  @NonNull
  public final RecyclerView realEstateOffersRecyclerView;

  /**
   * Private constructor; bind is the single caller and passes only non-null views.
   */
  private FragmentRealEstateOffersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyListInfoTextView,
      @NonNull SectionHeaderView realEstateOfferSectionHeader,
      @NonNull RecyclerView realEstateOffersRecyclerView) {
    this.rootView = rootView;
    this.emptyListInfoTextView = emptyListInfoTextView;
    this.realEstateOfferSectionHeader = realEstateOfferSectionHeader;
    this.realEstateOffersRecyclerView = realEstateOffersRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealEstateOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealEstateOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params from parent. A
    // true attachToParent then adds the root through parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_real_estate_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealEstateOffersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The break leaves id at the failing step. If only the recycler view is missing, the first two
    // lookups pass and the message names R.id.real_estate_offers_recycler_view.
    missingId: {
      id = R.id.empty_list_info_textView;
      TextView emptyListInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListInfoTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferSectionHeader;
      // The found view is cast to SectionHeaderView on assignment; a view of another class under
      // this id fails with ClassCastException.
      SectionHeaderView realEstateOfferSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferSectionHeader == null) {
        break missingId;
      }

      id = R.id.real_estate_offers_recycler_view;
      RecyclerView realEstateOffersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOffersRecyclerView == null) {
        break missingId;
      }

      // The layout root has to be a LinearLayout for this cast.
      return new FragmentRealEstateOffersBinding((LinearLayout) rootView, emptyListInfoTextView,
          realEstateOfferSectionHeader, realEstateOffersRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
