// Stand-in for Fresco Vito's VitoImageRequest (vito-core is not served; vito-options and vito-source are).
package com.facebook.fresco.vito.core

import com.facebook.fresco.vito.options.ImageOptions
import com.facebook.fresco.vito.source.ImageSource

class VitoImageRequest(val imageSource: ImageSource, val imageOptions: ImageOptions)
