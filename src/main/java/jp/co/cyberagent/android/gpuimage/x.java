package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

/**
 * Sets the "mixturePercent" shader uniform from a float, which is 0.5 unless a value is given.
 */
public class x extends GPUImageTwoInputFilter {
    private int mixturePercentLocation;
    private float mixturePercent;

    public x(String fragmentShader) {
        this(fragmentShader, 0.5f);
    }

    public x(String fragmentShader, float mixturePercent) {
        super(fragmentShader);
        this.mixturePercent = mixturePercent;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The fragment shader must declare a uniform named exactly "mixturePercent" for this
        // lookup.
        mixturePercentLocation = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        x(mixturePercent);
    }

    public void x(float mixturePercent) {
        // The field keeps the value so onInitialized() can send it again later.
        this.mixturePercent = mixturePercent;
        setFloat(mixturePercentLocation, mixturePercent);
    }
}
