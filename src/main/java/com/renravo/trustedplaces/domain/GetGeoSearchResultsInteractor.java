/*
 * Turns a free-text address query into at most five geocoded GeoSearchResult items.
 * createObservable hands the query to searchGeoResults, which wraps a blocking Geocoder lookup in
 * an Observable; the two schedulers from the constructor go to the Interactor base class. Each
 * subscription runs a fresh lookup and emits exactly one list, then completes.
 */
package com.renravo.trustedplaces.domain;

import android.location.Address;
import android.location.Geocoder;

import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.trustedplaces.presentation.GeoSearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;

import viper.Interactor;

@Singleton
public class GetGeoSearchResultsInteractor extends Interactor<String, List<GeoSearchResult>> {

    private Geocoder mGeocoder;
    /**
     * Passed as maxResults to the geocoder, so one query yields at most five raw matches before
     * filtering.
     */
    private final static int MAX_MATCHED_ADDRESSES = 5;

    @Inject
    protected GetGeoSearchResultsInteractor(@IoThread Scheduler subscribeOnScheduler,
                                            @UiThread Scheduler observeOnScheduler,
                                            Geocoder geocoder) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mGeocoder = geocoder;
    }

    @Override
    protected Observable<List<GeoSearchResult>> createObservable(String arg) {
        return searchGeoResults(arg);
    }

    protected Observable<List<GeoSearchResult>> searchGeoResults(final String addressString) {
        return  Observable.create( new Observable.OnSubscribe<List<GeoSearchResult>>() {
            @Override
            public void call(Subscriber<? super List<GeoSearchResult>> subscriber) {
                final List<GeoSearchResult> geoSearchResults = new ArrayList<>();
                try {
                    // An IOException (for example, no network) skips the loop, so the subscriber
                    // still receives an empty list and onCompleted rather than onError.
                    List<Address> addresses = mGeocoder.getFromLocationName(addressString, MAX_MATCHED_ADDRESSES);
                    for(int i = 0; i < addresses.size(); i++){
                        Address address = addresses.get(i);
                        // getMaxAddressLineIndex returns -1 when an Address has no address lines,
                        // so those entries are dropped: five raw matches with one bare entry emit
                        // four results.
                        if(address.getMaxAddressLineIndex() != -1) {
                            geoSearchResults.add(new GeoSearchResult(address));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(geoSearchResults);
                subscriber.onCompleted();
            }
        });
    }
}
