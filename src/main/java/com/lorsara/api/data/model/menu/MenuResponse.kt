/*
 * Result type of the menu POST in ApiService.getMenu.
 */
package com.lorsara.api.data.model.menu

class MenuResponse
