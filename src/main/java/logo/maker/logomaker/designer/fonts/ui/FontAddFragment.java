/*
 * Lets the user pick a font file with the system document picker and adds it to the app's font
 * collection. Clicking the add button calls openFilePicker, which starts pickerLauncher; its
 * callback turns the returned Uri into a file path and accepts only names ending in .ttf or .otf.
 * It skips any font whose file name already appears in FontPaths.collectionDir, and otherwise
 * copies the file into that folder. If the copy is found under FilePaths.fontCollectionDir, it
 * rewrites the database font list so the new font comes first.
 */
package logo.maker.logomaker.designer.fonts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.main.FilePaths;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.model.LabelHolder;
import logo.maker.logomaker.designer.utils.UiUtils;

public class FontAddFragment extends Fragment {
    Button addButton;

    /**
     * Registered in a field initializer so it exists before the fragment is created, which
     * AndroidX requires of registerForActivityResult.
     */
    ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // A cancelled pick, or any other non-OK result code, ends here silently.
            if (result.getResultCode() != Activity.RESULT_OK) return;
            try {
                Intent data = result.getData();
                if (data == null || getActivity() == null) return;
                // Resolves the picked content Uri to a file system path; a null or empty result
                // means it could not be resolved and nothing is copied.
                String filePath = UiUtils.getFilePathFromUri(getActivity(), data.getData());
                if (filePath == null || filePath.equals("")) {
                    Toast.makeText(getActivity(), "Something went's wrong font not added ", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The check is on the path suffix only and is case-sensitive, so "Font.TTF" is
                // rejected as invalid.
                if (filePath.endsWith(".ttf") || filePath.endsWith(".otf")) {
                    File fontFile = new File(filePath);
                    String fontName = fontFile.getName();
                    boolean fontAlreadyInStore = false;
                    // The stored paths are listed again on every pick, so fonts deleted from disk
                    // since the last pick no longer count as duplicates.
                    ArrayList<String> collectedFonts = new ArrayList<>(StorageUtils.listFilePaths(FontPaths.collectionDir));
                   if(collectedFonts.size() > 0) {
                       for (int i = 0; i < collectedFonts.size(); i++) {
                           // A font counts as present when a stored file has exactly its file name.
                           if (new File(collectedFonts.get(i)).getName().equals(fontName)) {
                               fontAlreadyInStore = true;
                               Toast.makeText(getActivity(), "Font already in collection", Toast.LENGTH_SHORT).show();
                           }
                       }
                   }
                    // Copies only when no stored file had the same name.
                    if (!fontAlreadyInStore) {
                        try {
                            //here we will copy the selected font in collection
                            File file = new File(FontPaths.collectionDir);// here we will create collection folder
                            // mkdir creates only the last folder level, so the parent of
                            // collectionDir must already exist.
                            if (!file.exists()) file.mkdir();
                            //here we will move-copy font in collection
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                //here android 10 and above will copy the file in collection through its Uri
                                StorageUtils.copyFileToDir(getActivity(), data.getData(), file, fontName);
                            } else StorageUtils.copyOrMoveFile(new File(filePath), file, false);

                            //here we will add font to folder
                            fontName = filePath.substring(filePath.lastIndexOf("/") + 1);
                            // The name is the text after the last "/" of the picked path, so the
                            // lookup below expects the copy at this folder plus that name.
                            String newFilePath  = FilePaths.fontCollectionDir;
                            // The database is updated only when the copied file is actually found;
                            // otherwise only the success toast below is shown.
                            if (new File(newFilePath + fontName).exists()) {
                                // The current list is read before clearFonts, because clearing
                                // would otherwise lose it and it is needed to insert the rows
                                // again.
                                PosterDatabase fontFolder = new PosterDatabase(getActivity().getApplicationContext());
                                ArrayList<LabelHolder> fontFolders = fontFolder.getFonts();
                                fontFolder.clearFonts();
                                LabelHolder labelHolder = new LabelHolder();
                                labelHolder.setLabel(newFilePath + fontName);
                                // The new font takes level 0 and each earlier font moves down by
                                // one. For example, A(0), B(1) becomes New(0), A(1), B(2).
                                labelHolder.setLevel(0);
                                fontFolder.insertFont(labelHolder);
                                for (int i = 0; i < fontFolders.size(); i++) {
                                    // +1 is using because we have added a Font Label above
                                    fontFolders.get(i).setLevel(i + 1);
                                    fontFolder.insertFont(fontFolders.get(i));
                                }
                            }
                            Toast.makeText(getActivity(), "Font added in collection", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            // A failed copy prints a stack trace and tells the user the font was not added.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Something went's wrong font not added ", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else
                    Toast.makeText(getActivity(), "Please select valid font file", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any other exception from the steps above is only printed, with no toast.
                e.printStackTrace();
            }

        }
    });

    private void openFilePicker(View v) {
        Intent pickFont = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        pickFont.setType("*/*");
        pickerLauncher.launch(pickFont);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_font_adds, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addButton = view.findViewById(R.id.button_add_fonts);
        // Without an activity, no style or click listener is applied, so the button does nothing.
        if (getActivity() == null) return;
        UiUtils.applyButtonStyle(getActivity(), addButton);
        addButton.setOnClickListener(this::openFilePicker);
    }

}
