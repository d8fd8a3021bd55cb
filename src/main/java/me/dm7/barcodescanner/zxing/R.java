package me.dm7.barcodescanner.zxing;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int shouldScaleToFill = 2130837543;

        private attr() {
        }
    }

    public static final class color {
        public static final int viewfinder_border = 2130903085;
        public static final int viewfinder_laser = 2130903086;
        public static final int viewfinder_mask = 2130903087;

        private color() {
        }
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131165187;
        public static final int viewfinder_border_width = 2131165188;

        private integer() {
        }
    }

    public static final class styleable {
        public static final int[] BarcodeScannerView = {R.attr.shouldScaleToFill};
        public static final int BarcodeScannerView_shouldScaleToFill = 0;

        private styleable() {
        }
    }
}
