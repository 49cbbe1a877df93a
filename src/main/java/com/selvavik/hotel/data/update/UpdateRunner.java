/*
 * Runs in the background. It fetches the update manifest, and for each resource whose server
 * version is newer than the local one, picks an UpdateTask by the resource code and runs it. The
 * new version is recorded only when the task reports success, so a failed task runs again on the
 * next pass.
 */
package com.selvavik.hotel.data.update;

import android.text.TextUtils;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.data.HotelDbHelper;
import com.selvavik.hotel.data.UpdateApi;
import com.selvavik.hotel.model.RoomGroup;
import com.selvavik.hotel.model.RoomInfo;
import com.selvavik.hotel.task.AsyncTaskBase;

public final class UpdateRunner extends AsyncTaskBase
{

    /*后台线程*/
    @Override
    protected Object doInBackground(Object[] params)
    {
        return runUpdates();
    }

	/**
     * 运行数据库更新操作
     */
	private static Void runUpdates()
	{
		try
		{
			RoomGroup group = UpdateApi.fetchUpdates("");
			// The manifest is processed only when its group id is 1 and it lists at least one
			// resource.
			if (group != null && group.getGroupId() == 1 && group.getRooms() != null && group.getRooms().size() > 0)
			{
				HotelDbHelper dataManager = HotelApp.getInstance().dataManager;

				for (RoomInfo room : group.getRooms())
				{/*本地缓存版本号*/
					// -1 here means there is no local record yet, which decides below between
					// inserting and updating.
					int cacheVersion = dataManager.getResourceState(room);
					if (room.getCount() > cacheVersion)
					{
						String code = room.getCode();
						UpdateTask task = null;
						/* landmark 表示 更新 地标 信息， mapicon 表示地图描点相关信息, funcflag 功能开关标识*/
						if (TextUtils.equals("landmark", code))
						{
							task = new LandmarkUpdater(); /*获得城市景点名称*/
						}
						else if (TextUtils.equals("funcflag", code))
						{/*控制开关*/
							task = new FuncFlagUpdater();
						}
				        else if (TextUtils.equals("activity", code))
				        {
						}
						else if (TextUtils.equals("mapicon", code))
						{
							task = new MapIconUpdater(); /*压缩包 下载(平行相同文件去替换)并且解压*/
						}
						else if (TextUtils.equals("splash", code))
						{
						}
						else if (TextUtils.equals("cityhoteltype", code))
						{
							task = new CityHotelTypeUpdater();
						}

						if (task != null)
						{
							if (task.update(room))
							{
								if (cacheVersion != -1)
								{ /*更新版本*/
									dataManager.updateResource(room);
								}
								else
								{/*创建版本*/
									dataManager.insertResource(room);
								}
							}
						}
					}
				}
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
}
