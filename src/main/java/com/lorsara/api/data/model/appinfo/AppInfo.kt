/*
 * Body and result types of ApiService.getAppInfo, the appinfo POST.
 */
package com.lorsara.api.data.model.appinfo

class AppInfoRequest
class AppInfoResponse
