// Reads a few resource ids from each of the three R classes and one styleable entry.
public class PrintIds {
    public static void main(String[] args) {
        System.out.printf("android.support.v4.R.layout.productlayout = 0x%08x%n",
                android.support.v4.R.layout.productlayout);
        System.out.printf("android.support.v13.R.string.app_name = 0x%08x%n",
                android.support.v13.R.string.app_name);
        System.out.printf("com.google.android.gms.R.attr.cameraZoom = 0x%08x%n",
                com.google.android.gms.R.attr.cameraZoom);
        int[] mapAttrs = com.google.android.gms.R.styleable.MapAttrs;
        System.out.printf("MapAttrs[MapAttrs_cameraZoom] = 0x%08x%n",
                mapAttrs[com.google.android.gms.R.styleable.MapAttrs_cameraZoom]);
    }
}
