package com.callerex.gsl.gslsaascore.player.record;

import androidx.fragment.app.FragmentActivity;

/**
 * Record playback page of rooms older than 3.4.0. GslRouterActivity opens it with the
 * GslHybridDataSource under extra "RecordPlayerParams".
 */
public class GslRecordPlayerActivity extends FragmentActivity {
}
