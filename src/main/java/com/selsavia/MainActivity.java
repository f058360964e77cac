package com.selsavia;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.selsavia.fragment.DashBoardFragment;
import com.selsavia.reciver.keepLiveService;

/**
 * Host of every screen: the fragments replace each other in R.id.container. It opens on the home
 * screen, asks for the location the prayer calendar and the nearby screens need, and schedules the
 * location refresh.
 */
public class MainActivity extends AppCompatActivity {

    private static final int LOCATION_REQUEST_CODE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a device the manifest's FirebaseInitProvider does this from the values at start; the host runs no
        // content provider. Once made, the app is returned as it is.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashBoardFragment()).commit();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
        } else {
            new keepLiveService().setAlarm(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The home screen read no location without the permission: show it again with one.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashBoardFragment()).commit();
            new keepLiveService().setAlarm(this);
        }
    }
}
