/*
 * Application subclass that, at construction, sets the loading activity class used by the base
 * activity and creates one saved-item manager, which activities fetch through the getter.
 */
package com.renravel.android.theweek;

import com.renravel.corelib.RenravelActivityBase;
import com.renravel.corelib.RenravelApplicationBase;

public class TheWeekApplication extends RenravelApplicationBase
{
    private TheWeekSavedItemDM mSavedItemDM;
    
    public TheWeekApplication()
    {
        //Set the app's custom loading class for RenravelActivityBase here.
        RenravelActivityBase.LOADING_CLASS = LoadingScreenActivity.class;
        mSavedItemDM = new TheWeekSavedItemDM(this);
    }
    
    public TheWeekSavedItemDM getTheWeekSavedItemDM()
    {
        return mSavedItemDM;
    }
}
