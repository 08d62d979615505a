/*
 * Shows the terms page from a raw HTML resource in a WebView and lets the user accept or cancel.
 * Accepting only works with the checkbox ticked: it returns RESULT_OK with extra result 503,
 * stores aceptoterminos=1 in the default shared preferences, then finishes. Cancelling returns
 * RESULT_CANCELED with no extras.
 */
package com.alronia.trucoargentino;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

public class Terminos extends Activity{
	WebView wv;
	Button btnaceptar;
	Button btncancelar;
	CheckBox chkaceptacion;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.terminos);
            wv = (WebView) findViewById(R.id.Wb1);
            wv.setVerticalScrollBarEnabled(true);  
            wv.loadUrl("file:///android_res/raw/terminos.htm");
            chkaceptacion = (CheckBox) findViewById(R.id.checkBoxacepto);
            btnaceptar = (Button)findViewById(R.id.btnAceptarterminos);
            btnaceptar.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {	
            		// With the box unticked only a toast appears; no result is set and the
            		// activity stays open.
            		if(chkaceptacion.isChecked()) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("result",503);
                        // The result is set before finish(), so the calling activity receives it.
                        setResult(RESULT_OK,returnIntent);     
                        GrabarAceptacion();
                        finish();
            		}
            		else {
            			MensajeCorto("Debes leer y marcar la aceptación primero");
            		}
            	}});
            btncancelar = (Button)findViewById(R.id.btnCancelarterminos);
            btncancelar.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {		
            		Intent returnIntent = new Intent();
                    setResult(RESULT_CANCELED, returnIntent);        
                    finish();
            	}});            
	}
	
	private void GrabarAceptacion(){
		SharedPreferences.Editor ed;
		// commit() writes synchronously on the UI thread, so the flag is stored before finish()
		// runs.
		ed = PreferenceManager.getDefaultSharedPreferences(this).edit();
		ed.putInt("aceptoterminos",1);
		ed.commit();
	}
	
	/**
	 * Short toast centred on screen, used for the unticked-checkbox warning.
	 */
	private void MensajeCorto(String cadena){
		Toast T;
		T=Toast.makeText(this, cadena, Toast.LENGTH_SHORT);
		T.setGravity(Gravity.CENTER, 0, 0);
		T.show();			
	}    	
}
