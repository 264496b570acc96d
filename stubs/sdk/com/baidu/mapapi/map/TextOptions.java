// Stand-in for the Baidu map SDK: builds a Text label.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {

	private String text;
	private int bgColor;
	private int fontColor = 0xFF000000;
	private int fontSize = 12;
	private float rotate;
	private LatLng position;

	public TextOptions text(String text) {
		this.text = text;
		return this;
	}

	public TextOptions bgColor(int color) {
		this.bgColor = color;
		return this;
	}

	public TextOptions fontColor(int color) {
		this.fontColor = color;
		return this;
	}

	/** In pixels. */
	public TextOptions fontSize(int size) {
		this.fontSize = size;
		return this;
	}

	/** Degrees clockwise. */
	public TextOptions rotate(float rotate) {
		this.rotate = rotate;
		return this;
	}

	public TextOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	@Override
	Overlay getOverlay() {
		// Text and position are not checked, unlike the Baidu SDK, which throws when either is
		// missing.
		Text t = new Text();
		t.text = text;
		t.bgColor = bgColor;
		t.fontColor = fontColor;
		t.fontSize = fontSize;
		t.rotate = rotate;
		t.position = position;
		return t;
	}
}
