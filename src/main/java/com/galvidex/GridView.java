/*
 * Shows a grid whose cells come from GridAdapter, built with the application context, and adds the
 * grid_view menu to the action bar.
 */
package com.galvidex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.galvidex.adapter.GridAdapter;

public class GridView extends AppCompatActivity {
    /**
     * Written out in full because this activity's own class name, GridView, hides the platform
     * widget of the same name.
     */
    android.widget.GridView grid;
    GridAdapter adapter;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview);
        toolbar=(Toolbar)findViewById(R.id.toolbar);

        grid=(android.widget.GridView)findViewById(R.id.gridView);
        adapter=new GridAdapter(getApplicationContext());
        grid.setAdapter(adapter);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.grid_view, menu);
        return true;
    }


}
