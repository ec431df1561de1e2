/*
 * Shows a list of Berita news items that loads from a web API one page at a time. onCreate sets up
 * Gson, an HTTP client with a timeout, and the local NewsHandler store. onCreateView binds the
 * views, shows the items returned by getLastNews(10), then requests page 1. The scroll listener's
 * onLoadMore fetches whatever page number it is given through getBeritas, whose callback parses
 * the JSON, merges the items into beritas and refreshes the adapter. Page 1 also replaces the list
 * and writes its items to the store.
 */
package com.valmevan.emptymate.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmevan.emptymate.BeritaDetailActivity;
import com.valmevan.emptymate.R;
import com.valmevan.emptymate.adapter.BeritaAdapter;
import com.valmevan.emptymate.api.PerindoAPI;
import com.valmevan.emptymate.helpers.EndlessRecyclerOnScrollListener;
import com.valmevan.emptymate.helpers.RecyclerItemClickListener;
import com.valmevan.emptymate.model.Berita;
import com.valmevan.emptymate.other.Util;
import com.valmevan.emptymate.sqlite.NewsHandler;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Timeout in milliseconds, 30 * 1000 = 30000, passed to AsyncHttpClient.setTimeout.
     */
    private static final int MAX_TIMEOUT = 30 * 1000;
    private static final String TAG = NewsFragment.class.getSimpleName();
    private Gson gson;
    private OnFragmentInteractionListener mListener;

    private AsyncHttpClient mClient;
    /**
     * Created in onCreateView and passed to BeritaAdapter; getBeritas clears and appends to this
     * same object and then calls notifyDataSetChanged.
     */
    private ArrayList<Berita> beritas;
    private BeritaAdapter beritaAdapter;
    private LinearLayoutManager layoutManager;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    @BindView(R.id.beritaRecycler)
    RecyclerView beritaRecycler;
    Context context;
    /**
     * Holds the last page number given to onLoadMore, starting at 1.
     */
    private int mCurrentPage = 1;
    @BindView(R.id.progressView)
    View progressView;
    NewsHandler newsHandler;

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewsFragment.
     */
    public static NewsFragment newInstance(String param1, String param2) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as context for the store, layout manager, toasts and
        // intents.
        context = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        gson = new Gson();
        mClient = new AsyncHttpClient();
        mClient.setTimeout(MAX_TIMEOUT);
        newsHandler = new NewsHandler(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);
        layoutManager = new LinearLayoutManager(context);
        // The listener is built around the same layoutManager that the RecyclerView gets below.
        // Each onLoadMore page request goes out only when Util.networkIS_OK reports a connection;
        // otherwise the user sees a toast and no request is made.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                mCurrentPage = current_page;
                if (Util.networkIS_OK(context)) {
                    getBeritas(current_page);
                } else {
                    Toast.makeText(context, "No internet access", Toast.LENGTH_SHORT).show();
                }

            }
        };
        beritaRecycler.setLayoutManager(layoutManager);
        beritaRecycler.setHasFixedSize(false);
        beritaRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(context, beritaRecycler, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped Berita goes to the detail screen as Gson JSON under
                        // EXTRAS_BERITA, so the receiving activity has to parse it back.
                        Berita berita = beritaAdapter.getItemBerita(position);
                        Intent intentDetail = new Intent(context, BeritaDetailActivity.class);
                        intentDetail.putExtra("EXTRAS_BERITA", gson.toJson(berita));
                        startActivity(intentDetail);

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }

                }));
        beritas = new ArrayList<>();
        beritaAdapter = new BeritaAdapter(context, beritas);
        beritaRecycler.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        beritaRecycler.setAdapter(beritaAdapter);
        // Only a fresh start loads data: cached items from newsHandler appear first, and page 1
        // from the network replaces them when it arrives. When savedInstanceState is non-null,
        // nothing is loaded here.
        if (savedInstanceState == null) {
            ArrayList<Berita> arrayBerita = newsHandler.getLastNews(10);
            beritas.addAll(arrayBerita);
            Log.d(TAG, "beritas: " + beritas.toString());
            beritaAdapter.notifyDataSetChanged();
            if (Util.networkIS_OK(context))
                getBeritas(1);
            else
                Toast.makeText(context, "No internet access", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override

    public void onResume() {
        super.onResume();
    }

    /**
     * Orders beritas ascending by idberita through Berita's compare; the new Berita instance
     * serves only as the comparator.
     */
    private void sortingNews() {
        Collections.sort(beritas, new Berita());
    }


    /**
     * Requests one page of news, sending the page number as the hal query parameter. The handler
     * shows progressView when the request starts and merges the parsed items into beritas on
     * success.
     */
    private void getBeritas(final int hal) {

        Log.d(TAG, "getBeritas: " + hal);
        RequestParams params = new RequestParams();
        params.add("hal", String.valueOf(hal));
        mClient.get(PerindoAPI.URL_GETNEWSBYPAGE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jResult = new JSONObject(response);
                        // The response must be a JSON object with a berita array. A missing key or
                        // invalid JSON throws JSONException before the list is touched, so it ends
                        // in the error toast with beritas unchanged.
                        String jBeritaResult = jResult.getJSONArray("berita").toString();
                        Log.d(TAG, "onSuccess: " + jBeritaResult);
                        Berita[] beritaArray = gson.fromJson(jBeritaResult, Berita[].class);

                        // the first page replaces the list and refreshes the local cache
                        if (hal==1) {
                            beritas.clear();
                            savingBeritaToDB(beritaArray);
                        }
                        // contains relies on Berita.equals, which compares only idberita, so an
                        // item already in the list is skipped. For example, if the list holds ids
                        // 10 to 6 and page 2 returns 6 to 2, only 5 to 2 are added.
                        for (Berita aBeritaArray : beritaArray) {
                            if (!beritas.contains(aBeritaArray))
                                beritas.add(aBeritaArray);
                        }
                        beritaAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error response server", Toast.LENGTH_SHORT).show();
                    }

                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are only logged, and only when the server sent a body; the list stays
                // as it was.
                if (responseBody != null) {
                    String response = new String(responseBody);
                    Log.d(TAG, "onFailure: " + response);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the progress view is hidden in
                // either case.
                progressView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Saves each item of a first page through newsHandler.insertOrUpdateBerita, one call per item
     * in array order.
     */
    private void savingBeritaToDB(Berita[] beritaArray) {
        for (Berita aBeritaArray : beritaArray) {
            newsHandler.insertOrUpdateBerita(aBeritaArray);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
