/*
 * Lists past purchases in a ListView, or shows an empty container when there are none. setup runs
 * in onActivityCreated and after the all-services sync event: it hides both views, then
 * initListAdapter loads the archived tickets and, on the main thread, shows the list or the empty
 * container and installs a new adapter. refreshViewsAfterMainSync only reloads, without hiding the
 * views first. Each row shows a ShopPurchase's formatted purchase date, article name and reference
 * id.
 */
package de.zenlara.meinjena.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.TicketManager;
import de.zenlara.meinjena.model.middleware.entities.ShopPurchase;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.BaseTimedPurchase;
import de.zenlara.meinjena.service.events.ServiceDataSyncFinishedForAllServicesEvent;
import de.zenlara.meinjena.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ArchivedPurchasesFragment extends BaseFragment implements BaseFragment.MainSyncRefresh {

    private ListView archivedTicketsListView;
    private ArchivedTicketsAdapter archivedTicketsAdapter;
    private LinearLayout emptylistContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_archived_purchases, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // By this point the fragment's view exists, so setup can read it through getView().
        setup();
    }

    private void setup() {

        View rootView = getView();
        archivedTicketsListView = (ListView) rootView.findViewById(R.id.archived_tickets_list_view);
        // Both views start hidden and stay so until the query delivers, so neither appears before
        // the data is known.
        archivedTicketsListView.setVisibility(View.GONE);

        emptylistContainer = (LinearLayout) rootView.findViewById(R.id.emptylist_container);
        emptylistContainer.setVisibility(View.GONE);

        initListAdapter();
    }

    private void initListAdapter() {

        TicketManager ticketManager = TicketManager.Companion.getInstance(getContext());
        // The tickets are loaded through an observable and delivered on the main thread so onNext
        // may change views.
        Observable<List<BaseTimedPurchase>> observable = ticketManager.getArchivedTicketsThreaded();
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<BaseTimedPurchase>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<BaseTimedPurchase> seasonBaseTicketDatas) {
                // A non-empty result shows the list; an empty one shows the empty container
                // instead.
                if (seasonBaseTicketDatas.size() > 0) {
                    archivedTicketsListView.setVisibility(View.VISIBLE);
                    emptylistContainer.setVisibility(View.GONE);
                } else {
                    archivedTicketsListView.setVisibility(View.GONE);
                    emptylistContainer.setVisibility(View.VISIBLE);
                }
                // A fresh adapter is built for each delivery rather than updating the old one.
                archivedTicketsAdapter = new ArchivedTicketsAdapter(getActivity(), seasonBaseTicketDatas);
                archivedTicketsListView.setAdapter(archivedTicketsAdapter);
            }
        });
    }

    @Override
    public void refreshViewsAfterMainSync() {

        // Reloads the list while leaving the current visibilities until the new data arrives.
        initListAdapter();
    }

    public void onEvent(ServiceDataSyncFinishedForAllServicesEvent event) {
        setup();
    }

    public class ArchivedTicketsAdapter extends ArrayAdapter<BaseTimedPurchase> {

        private List<BaseTimedPurchase> contentList = new ArrayList<BaseTimedPurchase>();

        public ArchivedTicketsAdapter(Context context, List<BaseTimedPurchase> contentList) {

            // ArrayAdapter is backed by the passed list, and getItem below reads from it.
            super(context, R.layout.public_transport_archived_ticket_list_item, contentList);
            this.contentList = contentList;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Only a newly inflated row gets a holder; a recycled row already carries its holder
            // as the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.public_transport_archived_ticket_list_item, parent, false);
                final ViewHolder holder = new ViewHolder();
                holder.tariffAreaTextView = (TextView) convertView.findViewById(R.id.tariffAreaTextView);
                holder.dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
                holder.ticketNameTextView = (TextView) convertView.findViewById(R.id.ticketNameTextView);
                holder.verificationMediaTextView = (TextView) convertView.findViewById(R.id.verificationMediaTextView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            BaseTimedPurchase timedPurchase = getItem(position);
            if (timedPurchase instanceof ShopPurchase) {
                ShopPurchase shopPurchase = (ShopPurchase) timedPurchase;
                // The purchase date is formatted with the date-and-time pattern, wrapped in the
                // time postfix string and then in the archive date text.
                String endDateText = DateHelper.getStringFromDateWithFormat(shopPurchase.getDateOfPurchase(), getString(R.string.date_format_with_time));
                String endDateTextWithPostfix = String.format(getString(R.string.leisure_reservation_detail_time_postfix), endDateText);
                String dateText = String.format(getString(R.string.shop_bath_ticket_archive_date_text), endDateTextWithPostfix);
                // Cleared so a recycled row shows no leftover tariff text.
                holder.tariffAreaTextView.setText("");
                holder.dateTextView.setText(dateText);
                holder.ticketNameTextView.setText(shopPurchase.getArticleName());
                holder.verificationMediaTextView.setText(shopPurchase.getReferenceId());
            }
            return convertView;
        }


        /**
         * Caches the row's text views so they are looked up only once per inflated row.
         */
        private class ViewHolder {
            private TextView tariffAreaTextView;
            private TextView dateTextView;
            private TextView ticketNameTextView;
            private TextView verificationMediaTextView;
        }

        public void setData(List<BaseTimedPurchase> contentList) {

            this.contentList = contentList;
            notifyDataSetChanged();
        }

    }

}
