/* Obfuscated name of Universal Image Loader 1.9.5 QueueProcessingType, handed on to the served library. */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g {
	FIFO(QueueProcessingType.FIFO), LIFO(QueueProcessingType.LIFO);

	public final QueueProcessingType real;

	g(QueueProcessingType real) {
		this.real = real;
	}
}
