/*
 * Lets a tap on a row's name toggle that row's check box, which then runs MenuCheckListener to
 * update the item.
 */
package com.norviria.adapter;

import android.view.View;

/**
 * 点击菜单名称时切换对应的checkBox
 */
class MenuClickListener implements View.OnClickListener {
	private final MenuAdapter2.MenuViewHolder holder;
	final MenuAdapter2 adapter;

	MenuClickListener(MenuAdapter2 adapter, MenuAdapter2.MenuViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View arg0) {
		holder.checkBox.toggle();
	}

}
