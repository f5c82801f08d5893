/*
 * Gates SplashActivity.setUpdate behind both external-storage permissions. If they are already
 * held, setUpdate runs at once; otherwise the upgrade log is kept in a static pending request and
 * the system is asked with request code 0. SplashActivity forwards the result here: a full grant
 * runs the pending request, and a refusal calls onNeverAsk or showDenied. The pending request is
 * cleared after each result for that code.
 */
package com.tormenix.accessoryshopclient.splash;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {

    private static final String[] PERMISSION_SETUPDATE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_SETUPDATE = 0;

    /**
     * Static, so it can outlive the activity that created it. It is set to null after every
     * REQUEST_SETUPDATE result.
     */
    private static GrantableRequest PENDING_SETUPDATE;

    private SplashActivityPermissionsDispatcher() {
    }

    static void setUpdateWithCheck(SplashActivity target,String upgradeLog) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETUPDATE)) {
            target.setUpdate(upgradeLog);
        } else {
            PENDING_SETUPDATE = new SetUpdatePermissionRequest(target,  upgradeLog);
            ActivityCompat.requestPermissions(target, PERMISSION_SETUPDATE, REQUEST_SETUPDATE);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_SETUPDATE:
                // When every permission is granted, the pending grant runs. A refusal with no
                // rationale to show is handled as never-ask-again, and any other refusal as a
                // plain denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SETUPDATE != null) {
                        PENDING_SETUPDATE.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SETUPDATE)) {
                    target.onNeverAsk();
                } else {
                    target.showDenied();
                }
                PENDING_SETUPDATE = null;
                break;
            default:
                break;
        }
    }

    private static final class SetUpdatePermissionRequest implements GrantableRequest {

        /**
         * Held weakly so the static pending request does not keep the activity reachable. Once the
         * activity has been collected, proceed, cancel and grant do nothing.
         */
        private final WeakReference<SplashActivity> weakTarget;
        private final String upgradeLog;

        private SetUpdatePermissionRequest(SplashActivity target,String upgradeLog) {
            this.weakTarget = new WeakReference<>(target);
            this.upgradeLog = upgradeLog;
        }

        public void proceed() {
            SplashActivity target = this.weakTarget.get();
            if(target != null) {
                // Re-asks with REQUEST_SETUPDATE, so the answer returns through
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(target, SplashActivityPermissionsDispatcher.PERMISSION_SETUPDATE, REQUEST_SETUPDATE);
            }

        }

        public void cancel() {
            SplashActivity target = this.weakTarget.get();
            if(target != null) {
                target.showDenied();
            }

        }

        public void grant() {
            SplashActivity target = this.weakTarget.get();
            if(target != null) {
                // Passes on the upgrade log captured when the permission was first requested.
                target.setUpdate(this.upgradeLog);
            }

        }
    }
}
