/*
 * Glide RequestListener that forwards each callback to an optional nextListener. When a resource
 * is ready it finds a bitmap and hands it to PaletteRequest.generatePalette. create sets the
 * cacheKey used for the shared palette cache.
 */
package com.lanmefen;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Create for image loading customization - detecting color from image, etc...
 */

public final class RequestBuilder<ModelType, TranscodeType> extends PaletteRequest implements RequestListener<ModelType, TranscodeType> {

    /**
     * Returns a raw RequestBuilder. A null cacheKey turns off both cache reads and cache writes
     * for this request.
     */
    public static RequestBuilder create(String cacheKey) {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.cacheKey = cacheKey;
        return requestBuilder;
    }

    protected RequestListener<ModelType, TranscodeType> nextListener = null;

    protected RequestBuilder() {
    }

    public final RequestBuilder<ModelType, TranscodeType> addCompletionCallback(ResetListener when) {
        super.addResetListener(when);
        return this;
    }

    @Override
    public final boolean onException(Exception e, ModelType model, Target<TranscodeType> target, boolean isFirstResource) {
        // With no next listener this returns false, so Glide handles the failure in its usual way.
        return nextListener != null && nextListener.onException(e, model, target, isFirstResource);
    }

    @Override
    public final boolean onResourceReady(TranscodeType resource, ModelType model, Target<TranscodeType> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // The next listener runs first and its result is returned unchanged, so palette work never
        // changes whether Glide sets the resource on the target.
        final boolean res = nextListener != null && nextListener.onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);

        // Sources are tried in order: the resource itself, then a GlideBitmapDrawable's bitmap,
        // then a target that implements BitmapProvider. If none applies, no palette is made.
        Bitmap bitmap = null;
        if (resource instanceof Bitmap) {
            bitmap = (Bitmap) resource;
        } else if (resource instanceof GlideBitmapDrawable) {
            bitmap = ((GlideBitmapDrawable) resource).getBitmap();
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

    /**
     * Lets a custom target hand over its bitmap when the resource type is neither Bitmap nor
     * GlideBitmapDrawable.
     */
    public interface BitmapProvider {
        Bitmap getBitmap();
    }
}
