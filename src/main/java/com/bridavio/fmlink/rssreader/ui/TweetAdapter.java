/*
 * Binds a list of Tweet objects to rows inflated from R.layout.item, showing each tweet's creation
 * date and text. Each new row stores a ContenedorView in its tag, holding its two TextViews. A
 * recycled row takes them back from the tag without looking them up again. The list is held by
 * reference, so the count always reflects its current size.
 */
package com.bridavio.fmlink.rssreader.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavio.fmlink.R;

import java.util.ArrayList;

public class TweetAdapter extends BaseAdapter {

	private ArrayList<Tweet> listadoVersiones;
	private LayoutInflater lInflater;
	private Context mCon;
    
    /**
     * The list is kept as passed, not copied; the context is used only to get the inflater.
     */
    public TweetAdapter(Context context, ArrayList<Tweet> versiones) {
    	
        lInflater = LayoutInflater.from(context);
        listadoVersiones = versiones;
    }
    
    @Override
    public int getCount() {
        
    	return listadoVersiones.size();
    }
    @Override
    public Object getItem(int position) {
         
    	return listadoVersiones.get(position);
    }
    @Override
    public long getItemId(int position) {
        
    	// The row position serves as the id.
    	return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContenedorView contenedor;
        // A new row finds its views once and saves them in its tag; a recycled row reads them back
        // from the tag.
        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.item, null);
            contenedor = new ContenedorView();
            contenedor.fechaTweet = (TextView)convertView.findViewById(R.id.fechaTweet);
            contenedor.descripcion = (TextView)convertView.findViewById(R.id.descripcionTweet);
            convertView.setTag(contenedor);
        }
        else {
            contenedor = (ContenedorView)convertView.getTag();
        }
        // getItem returns Object, so the cast restores the Tweet that the list holds.
        Tweet versiones = (Tweet) getItem(position);
        contenedor.fechaTweet.setText(versiones.getDateCreated());
        contenedor.descripcion.setText(versiones.getText());
        return convertView;
    }
    
    /**
     * Per-row holder stored in the view's tag.
     */
    class ContenedorView {
        TextView fechaTweet;
        TextView descripcion;
        ImageView logoVersion;
    }
}
