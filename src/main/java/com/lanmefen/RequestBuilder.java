package com.lanmefen;

import android.graphics.Bitmap;

import com.b.a.d.d.a.j;
import com.b.a.h.b.e;
import com.b.a.h.d;

/**
 * Create for image loading customization - detecting color from image, etc...
 */

public final class RequestBuilder<ModelType, TranscodeType> extends PaletteRequest implements d<ModelType, TranscodeType> {

    public static RequestBuilder create(String cacheKey) {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.cacheKey = cacheKey;
        return requestBuilder;
    }

    protected d<ModelType, TranscodeType> nextListener = null;

    protected RequestBuilder() {
    }

    public final RequestBuilder<ModelType, TranscodeType> addCompletionCallback(ResetListener when) {
        super.addResetListener(when);
        return this;
    }

    @Override
    public final boolean a(Exception e, ModelType model, e<TranscodeType> target, boolean isFirstResource) {
        return nextListener != null && nextListener.a(e, model, target, isFirstResource);
    }

    @Override
    public final boolean a(TranscodeType resource, ModelType model, e<TranscodeType> target, boolean isFromMemoryCache, boolean isFirstResource) {
        final boolean res = nextListener != null && nextListener.a(resource, model, target, isFromMemoryCache, isFirstResource);

        Bitmap bitmap = null;
        if (resource instanceof Bitmap) {
            bitmap = (Bitmap) resource;
        } else if (resource instanceof j) {
            bitmap = ((j) resource).a.a;
        } else if (target instanceof BitmapProvider) {
            bitmap = ((BitmapProvider) target).getBitmap();
        }

        if (bitmap != null) {
            generatePalette(bitmap);
        }
        return res;
    }

    @Override
    public final PaletteRequest addResetListener(ResetListener when) {
        super.addResetListener(when);
        return this;
    }

    public interface BitmapProvider {
        Bitmap getBitmap();
    }
}
