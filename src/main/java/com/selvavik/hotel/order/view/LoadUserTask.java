/*
 * Task that fetches invite info from DataConfig.hotelService and hands it to a ResultCallback. run
 * returns whatever loadUser produced. postResult casts that value back to HotelInfo2 and passes
 * it, together with any exception loadUser stored, to the callback. The fields are shared between
 * these two steps.
 */
package com.selvavik.hotel.order.view;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.HotelInfo2;
import com.selvavik.hotel.task.ProgressTask;
import com.selvavik.hotel.task.ResultCallback;

public final class LoadUserTask extends ProgressTask
{

    @Override
    protected final Object run(Object[] params)
    {
        return loadUser();
    }


    @Override
    protected final void postResult(Object obj)
    {
        HotelInfo2 result = (HotelInfo2) obj;
        // With a null callback, both the result and the error are dropped.
        if (callback != null)
        {
            callback.onResult(result, error);
        }
    }


    public LoadUserTask(Context ctx, ResultCallback callback)
    {
        super(ctx);
        
        this.callback = callback;
    }

    /**
     * Any exception from getInviteInfo is kept in error and the result stays null, so the callback
     * receives null with that error.
     */
    private HotelInfo2 loadUser()
    {
        HotelInfo2 result = null;

        try
        {
            result = DataConfig.hotelService.getInviteInfo();
        }
        catch (Exception ex)
        {
            error = ex;
        }

        return result;
    }

    ResultCallback callback;
    /**
     * Set only when getInviteInfo throws. It stays null on success, so the callback can tell the
     * two cases apart.
     */
    Exception error;

}
