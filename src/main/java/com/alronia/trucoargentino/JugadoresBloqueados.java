/*
 * Lists the blocked players kept in the tbloqueados table of the local "bloqueados" SQLite
 * database. onCreate first checks whether the table has any row. If it is empty, the activity
 * shows a short centered toast and finishes without ever setting a layout. Otherwise it sets the
 * layout and loads every id and name into JugadorBloqueado objects shown through
 * JugadoresBloqueadosAdapter.
 */
package com.alronia.trucoargentino;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class JugadoresBloqueados extends Activity {

private ArrayList<JugadorBloqueado> JugadoresL;
private JugadoresBloqueadosAdapter adapter;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	 if (!bverificarsihaybloqueados())
	  {
		 MensajeCorto("No tienes jugadores bloqueados.");
		 // Because no content view is set on this path, the activity closes without showing a
		 // screen.
		 this.finish();
	  }
	 else
	 {
		setContentView(R.layout.jugadoresbloqueados);
		Cargarlistabloqueados();
	 }
	   
}	
	

	/**
	 * exito becomes true on the first loop pass, so zero rows give false and one or more give
	 * true. Any exception, such as a missing table, also gives false, and the activity then
	 * closes.
	 */
	private boolean bverificarsihaybloqueados()
	{
		boolean exito=false;
		
		try{
			
			  AdminSQLBloqueados admin=new AdminSQLBloqueados(this, "bloqueados", null, 1);
		      SQLiteDatabase bd=admin.getWritableDatabase();
		  
			  Cursor registros=null;
			  try{
			  registros=bd.rawQuery("select id from tbloqueados",null);
			  
			  registros.moveToFirst();
			  for(int j=1; j<=registros.getCount();j++)
			  {
				  exito=true;
				  registros.moveToNext();
			  }
		
			  } finally {
			  // The cursor and the database are closed even if the loop throws.
			  if (registros!=null) registros.close();
			  bd.close();
			  }
		}
		catch (Exception ex)
		{
			exito=false;
		}
		
		
		return exito;
	}
	

	  	 private void MensajeCorto(String s){
		   	  
	      	  Toast cajatoast=Toast.makeText(this, s, Toast.LENGTH_SHORT);
	      	  cajatoast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,Gravity.NO_GRAVITY , Gravity.NO_GRAVITY);
	      	  cajatoast.show();
	      	  
	        }	
	  	 
	  	 /**
	  	  * The return type is Void, so the result is always null.
	  	  */
	  	 private Void Cargarlistabloqueados()
	  	 {
	  		 
	  		 try{
	  		 ListView lvjugadoresbloqueados; 
	  		  String Id="ID";
	      	String Nombre="Nombre";
	      	
	
	 

	  		 lvjugadoresbloqueados=(ListView) findViewById(R.id.lvjugadoresbloqueados); 
	  		 

		  	  AdminSQLBloqueados admin=new AdminSQLBloqueados(this, "bloqueados", null, 1);
		      SQLiteDatabase bd=admin.getWritableDatabase();
		      
		      Cursor registros=null;
		      try{
		      registros=bd.rawQuery("select id,nombre from tbloqueados",null);
		     
		      registros.moveToFirst();
		      JugadoresL=new ArrayList<JugadorBloqueado>();
		      // Reads getCount rows in order, advancing after each one, and each name gets a
		      // trailing space appended: "Ana" is stored as "Ana ".
		      for(int j=1; j<=registros.getCount();j++)
		      {
		    	  Id=registros.getString(0);
		  		  Nombre=registros.getString(1)+" ";

		  		  JugadoresL.add(new JugadorBloqueado(Id, Nombre));
		  		  registros.moveToNext();
		      }
		      } finally {
		      if (registros!=null) registros.close();
		      bd.close();
		      }
		     
	  	
		if(adapter!=null) 
		{
			// clear empties the list held by the previous adapter; JugadoresL already points to
			// the newly filled list, so the new rows are untouched.
			adapter.clear();
		}
				  	 
			adapter =  new JugadoresBloqueadosAdapter(this,JugadoresL);
		    lvjugadoresbloqueados.setAdapter(adapter);
		    adapter.notifyDataSetChanged();
		    
	  	 }
	  		 catch(Exception ex)
	  		 {
	  			// Any failure here, whether in the query or in finding the ListView, ends in this
	  			// toast and leaves the list empty.
	  			MensajeCorto("Error al mostrar los jugadores bloqueados.");
	  		 }
	  			 return null;
	  	 }
	
}
