// Stand-in for firebase-jobdispatcher's job description handed to a JobService.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {

    Bundle getExtras();
}
