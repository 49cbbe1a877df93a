/*
 * Exposes a file-only content provider: openFile serves a small generated JavaScript file, and
 * query, insert, update, delete and getType all throw UnsupportedOperationException. For a path
 * containing getcver.js, the script is rewritten into the app's files/javascript directory on each
 * call and then opened read-only, so callers receive the content just written.
 */
package com.selvavik.hotel.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class ClientInfoProvider extends ContentProvider
{
    private final String tag = "ClientInfoProvider";
    
    @Override
    public ParcelFileDescriptor openFile( Uri uri, String mode )
            throws FileNotFoundException
    {
        File file = null;
        String path = "uri.getPath():" + uri.getPath();
        
        path = uri.getPath();
        // The match is a substring test, so any path containing getcver.js, such as /a/getcver.js,
        // takes this branch.
        if ( !TextUtils.isEmpty( path ) && path.contains( "getcver.js" ) )
        {
            try
            {
                Log.v( tag,
                        "getContext().getFilesDir():"
                                + getContext().getFilesDir().getAbsolutePath() );
                File dire = new File( getContext().getFilesDir(), "javascript" );
                // mkdirs creates the javascript folder and any missing parents before the writer
                // opens a file inside it.
                if ( !dire.exists() )
                    dire.mkdirs();
                file = new File( dire, "getcver.js" );
                // FileWriter without append truncates the file, so each request replaces the
                // previous script instead of adding to it.
                BufferedWriter bw = new BufferedWriter(
                        new FileWriter( file ) );
                bw.write( "function getcver(){ return '3.0.0.1'; }" );
                bw.close();
            }
            catch ( IOException e )
            {
                // A failed write is only printed; the file is still opened below, so a file that
                // was never created makes open throw FileNotFoundException.
                e.printStackTrace();
            }
        }
        return ParcelFileDescriptor.open( file, ParcelFileDescriptor.MODE_READ_ONLY );
    }
    
    
    @Override
    public int delete( Uri uri, String selection, String[] selectionArgs )
    {
        throw new UnsupportedOperationException( "Not supported by this provider" );
    }
    
    
    @Override
    public String getType( Uri uri )
    {
        throw new UnsupportedOperationException( "Not supported by this provider" );
    }
    
    
    @Override
    public Uri insert( Uri uri, ContentValues values )
    {
        throw new UnsupportedOperationException( "Not supported by this provider" );
    }
    
    
    /**
     * Returning true marks the provider as loaded; nothing is prepared here because openFile
     * builds its file on demand.
     */
    @Override
    public boolean onCreate()
    {
        return true;
    }
    
    
    @Override
    public Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder )
    {
        throw new UnsupportedOperationException( "Not supported by this provider" );
    }
    
    
    @Override
    public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs )
    {
        throw new UnsupportedOperationException( "Not supported by this provider" );
    }
    
}
