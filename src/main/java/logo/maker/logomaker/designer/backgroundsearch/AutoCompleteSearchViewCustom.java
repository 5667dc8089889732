/*
 * A SearchView whose dropdown suggestions come from a stored keyword list instead of the network.
 * On each non-empty text change it parses the JSON array string stored under "KEYWORDS" in
 * MainActivity.prefs and title-cases every entry. It then installs a fresh adapter over the
 * rebuilt list. A chosen suggestion is submitted with the watcher detached, so setQuery does not
 * rebuild the list.
 */
package logo.maker.logomaker.designer.backgroundsearch;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class AutoCompleteSearchViewCustom extends SearchView implements TextWatcher {

    private Context context;
    private SearchAutoComplete searchAutoComplete;
    private String selectedSuggestion;
    ArrayList<String> suggestions = new ArrayList<>();

    public AutoCompleteSearchViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSearch(context);
    }

    /**
     * Title-cases every run of letters: the first letter becomes upper case and the rest lower
     * case. Other characters pass through unchanged through appendReplacement and appendTail. For
     * example, "hELLO wORLD-2x" becomes "Hello World-2X".
     */
    private String capitalizeWords(String text) {
        StringBuffer resultString = new StringBuffer();
        // Although the class is [a-z], CASE_INSENSITIVE lets it match upper-case letters as well,
        // so already capitalised words are also normalised.
        Pattern regex = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher regexMatcher = regex.matcher(text);
        while (regexMatcher.find()) {
            regexMatcher.appendReplacement(resultString, regexMatcher.group(1).toUpperCase() + regexMatcher.group(2).toLowerCase());
        }
        return regexMatcher.appendTail(resultString).toString();
    }

    private void setSearch(Context context) {
        this.context = context;
        searchAutoComplete = (SearchAutoComplete) findViewById(R.id.search_src_text);
        searchAutoComplete.addTextChangedListener(this);
        searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedSuggestion = (String) parent.getItemAtPosition(position);
                searchAutoComplete.removeTextChangedListener(AutoCompleteSearchViewCustom.this);
                setQuery(selectedSuggestion, true);
                searchAutoComplete.addTextChangedListener(AutoCompleteSearchViewCustom.this);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (text != null && !TextUtils.isEmpty(text)) {
            // The list is cleared before parsing. If the stored string is not valid JSON, the
            // adapter below is still set, over an empty or partly filled list.
            suggestions.clear();
            try {
                String keywordsJson = MainActivity.prefs.getString("KEYWORDS");
                JSONArray keywords = new JSONArray(keywordsJson);
                // The typed text is not read here. The whole stored keyword list is loaded on
                // every change.
                for (int i = 0; i < keywords.length(); i++) {
                    String keyword = capitalizeWords(keywords.getString(i));
                    suggestions.add(keyword);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike the network variant, this uses the app's own dropdown_item_1line layout.
            ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(context, R.layout.dropdown_item_1line, suggestions);
            searchAutoComplete.setAdapter(mAdapter);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
