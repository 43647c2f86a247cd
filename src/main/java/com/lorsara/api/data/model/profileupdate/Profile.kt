/*
 * Result and body types for reading and updating the user profile.
 */
package com.lorsara.api.data.model.profileupdate

class GetUserProfileResponse
class UpdateProfileRequest
class UpdateProfileResponse
