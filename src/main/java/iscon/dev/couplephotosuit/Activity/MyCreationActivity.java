package iscon.dev.couplephotosuit.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import iscon.dev.couplephotosuit.Adapters.MycreationAdapter;
import iscon.dev.couplephotosuit.R;
import iscon.dev.couplephotosuit.other.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * My Creation: the PNGs that ShareActivity saved, newest first; open, share or delete each.
 */
public class MyCreationActivity extends AppCompatActivity implements MycreationAdapter.OnrvgalleyItemClick {

    ArrayList<String> IMAGEALLARY = new ArrayList<>();
    MycreationAdapter objMycreationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // The pictures are handed on as file:// Uris, as ShareActivity does.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        File[] files = new File(Environment.getExternalStorageDirectory(), ImageUtils.app_name).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".png")) {
                    IMAGEALLARY.add(file.getAbsolutePath());
                }
            }
        }
        // The names are save times (yyyyMMdd_HHmmss), so the reverse order puts the newest first.
        Collections.sort(IMAGEALLARY, Collections.<String>reverseOrder());
        RecyclerView rvCreation = findViewById(R.id.rvCreation);
        rvCreation.setLayoutManager(new LinearLayoutManager(this));
        objMycreationAdapter = new MycreationAdapter(this, this, IMAGEALLARY);
        rvCreation.setAdapter(objMycreationAdapter);
    }

    @Override
    public void OnGalleyImageItemClick(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(IMAGEALLARY.get(position))), "image/*");
        startActivity(intent);
    }

    @Override
    public void OnGalleyShareItemClick(int position) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(IMAGEALLARY.get(position))));
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    @Override
    public void OnGalleyDeleteItemClick(int position) {
        new File(IMAGEALLARY.remove(position)).delete();
        // Every row is bound again, since the rows keep the positions they were bound with.
        objMycreationAdapter.notifyDataSetChanged();
    }
}
