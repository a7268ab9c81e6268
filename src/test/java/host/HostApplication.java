/*
 * Prepares a simulated device before the app's own startup code runs. Every content provider the
 * manifest declares is built, attached and registered with Robolectric's resolver. Two cameras are
 * added to both the camera2 and the legacy camera APIs, encoders are added to the codec list, and
 * audio recording gets a tone source. All of this precedes super.onCreate, so the app's startup
 * already finds the providers, cameras and codecs.
 */
package host;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Size;

import com.pribelio.app.MyApplication;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a device starts it under Robolectric (robolectric.properties names it for the start and every test):
 * the manifest's content providers are created before the app's own onCreate, and the device has a back and a front
 * camera with H.264 and AAC encoders, and a microphone that hears a tone.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            // Each provider is built through its public no-argument constructor; a class without
            // one ends the start with an exception.
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ContentProvider provider = Class.forName(info.name).asSubclass(ContentProvider.class).getConstructor().newInstance();
                // attachInfo gives the provider its context and authority and runs its onCreate,
                // so it is ready before queries can reach it.
                provider.attachInfo(this, info);
                ShadowContentResolver.registerProviderInternal(info.authority, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // A provider class that cannot be found or built stops the start rather than leaving
            // its authority unserved.
            throw new IllegalStateException(e);
        }
        CameraManager cameras = (CameraManager) getSystemService(CAMERA_SERVICE);
        // Id 0 is the back camera and id 1 the front one in both APIs, so one id names the same
        // camera whichever API the app uses.
        for (int id = 0; id < 2; id++) {
            shadowOf(cameras).addCamera(String.valueOf(id), camera(id == 0 ? CameraMetadata.LENS_FACING_BACK : CameraMetadata.LENS_FACING_FRONT));
            Camera.CameraInfo legacy = new Camera.CameraInfo();
            legacy.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            // The legacy API reports 90 for the back and 270 for the front camera, while
            // camera(...) sets camera2's sensor orientation to 90 for both.
            legacy.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, legacy);
        }
        encoders();
        // Each AudioRecord the app opens gets its own HostMicrophone, built from that recorder's
        // rate and channel count.
        ShadowAudioRecord.setSourceProvider(HostMicrophone::new);
        super.onCreate();
    }

    /** The device's H.264 and AAC encoders in its codec list, as CameraX asks for them; the codecs are Robolectric's. */
    private static void encoders() {
        // The AVC encoder advertises a single profile level: High profile at level 4.1.
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
        // The encoder takes its input from a Surface (COLOR_FormatSurface) and is described by a
        // 1920x1080 AVC format.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
        // The AAC encoder is described at 48000 Hz stereo and lists no profile levels.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.aac.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 2))
                        .setIsEncoder(true).build())
                .build());
    }

    /** A camera as camera2 describes it: facing, a limited hardware level and three output sizes. */
    private static CameraCharacteristics camera(int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        // Each of the three sizes is added for both PRIVATE and YUV_420_888, which gives six
        // output entries.
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : new Size[] {new Size(1920, 1080), new Size(1280, 720), new Size(640, 480)}) {
            sizes.addOutputSize(ImageFormat.PRIVATE, size);
            sizes.addOutputSize(ImageFormat.YUV_420_888, size);
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        return characteristics;
    }
}
