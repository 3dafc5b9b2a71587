package iscon.dev.couplephotosuit.aaaaaaaaaa.activity;

/**
 * The home screen as the share screen's Home and Back open it.
 */
public class SplashActivity2 extends SplashActivity {
}
