/*
 * A SearchView that fetches live query suggestions as the user types. Each non-empty text change
 * builds a suggestion URL and queues a JSON-array request on ImageRequestManager's shared queue. A
 * successful response refills the suggestions list and installs a new dropdown adapter on the
 * inner text field. Picking a dropdown item submits it as the query while the text watcher is
 * detached.
 */
package logo.maker.logomaker.designer.backgroundsearch;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.SearchView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import logo.maker.logomaker.designer.R;

import org.json.JSONArray;

/**
 * Autocomplete search view with dropdown suggestions.
 */

public class AutoCompleteSearchView extends SearchView implements TextWatcher {

    private Context context;
    private SearchAutoComplete searchAutoComplete;
    private String selectedSuggestion;

    public AutoCompleteSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSearch(context);
    }

    /**
     * The same list is cleared and refilled on every successful response and then wrapped in a new
     * adapter.
     */
    ArrayList<String> suggestions = new ArrayList<>();

    private void setSearch(Context context) {
        this.context = context;
        // search_src_text is the text field inside the appcompat SearchView layout, which the
        // super constructor has already inflated. The watcher and the click listener both attach
        // to this field.
        searchAutoComplete = (SearchAutoComplete) findViewById(R.id.search_src_text);
        searchAutoComplete.addTextChangedListener(this);
        searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedSuggestion = (String) parent.getItemAtPosition(position);
                // The watcher is removed before setQuery and restored after it, so writing the
                // chosen text into the field does not start another suggestion request. Passing
                // true submits the query.
                searchAutoComplete.removeTextChangedListener(AutoCompleteSearchView.this);
                setQuery(selectedSuggestion, true);
                searchAutoComplete.addTextChangedListener(AutoCompleteSearchView.this);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence != null && !TextUtils.isEmpty(charSequence)) {
            // The typed text is URI-encoded before it becomes the q parameter, so spaces and
            // characters such as & do not break the URL.
            String suggestion_url = ImageSearchUtils.searchBaseUrl("http://suggestqueries.google.com/") + "complete/search?client=firefox&" + "q=" + Uri.encode(charSequence.toString());
            RequestQueue requestQueue = ImageRequestManager.getInstance(context).getRequestQueue();
            JsonArrayRequest suggestionRequest = new JsonArrayRequest
                    (suggestion_url, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                // Only the second element of the response is read, as an array of
                                // strings. For ["cat",["cat","cats"]] the list becomes cat, cats.
                                // A missing element throws and is logged below, and the previous
                                // adapter stays in place.
                                JSONArray sug = response.getJSONArray(1);
                                suggestions.clear();
                                for (int i = 0; i < sug.length(); i++) {
                                    suggestions.add(sug.getString(i));
                                }
                                ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, suggestions);
                                searchAutoComplete.setAdapter(mAdapter);
                            } catch (Exception e) {
                                Log.e("Exception", "" + e);
                            }
                        }
                    },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("Exception", "Volley exception " + error);
                                }
                            });

            // Every non-empty change queues its own request and earlier ones are not cancelled, so
            // the response that arrives last decides the dropdown.
            requestQueue.add(suggestionRequest);

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
