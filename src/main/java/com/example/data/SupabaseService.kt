package com.example.data

/**
 * Copies every field except id, so the local id never reaches the Supabase record. A round trip
 * through toLocal therefore comes back with id 0.
 */
fun ErorApplication.toSupabase(): SupabaseErorApplication {
    return SupabaseErorApplication(
        applicantName = this.applicantName,
        headOfFamilyName = this.headOfFamilyName,
        familyId = this.familyId,
        address = this.address,
        phone = this.phone,
        panchayat = this.panchayat,
        documentUrl = this.documentUrl,
        trackingId = this.trackingId,
        status = this.status,
        applicationType = this.applicationType,
        includedName = this.includedName,
        includedReason = this.includedReason,
        excludedName = this.excludedName,
        excludedReason = this.excludedReason,
        correctionReason = this.correctionReason,
        handwrittenAppUri = this.handwrittenAppUri,
        paymentScreenshotUri = this.paymentScreenshotUri,
        uploadedCertificateUri = this.uploadedCertificateUri,
        timestamp = this.timestamp,
        rejectionReason = this.rejectionReason
    )
}

/**
 * Sets id to 0 for every row because no id is read from the remote record. Callers must not expect
 * the result to match an existing local row by id.
 */
fun SupabaseErorApplication.toLocal(): ErorApplication {
    return ErorApplication(
        id = 0,
        applicantName = this.applicantName,
        headOfFamilyName = this.headOfFamilyName,
        familyId = this.familyId,
        address = this.address,
        phone = this.phone,
        panchayat = this.panchayat,
        documentUrl = this.documentUrl,
        trackingId = this.trackingId,
        status = this.status,
        applicationType = this.applicationType,
        includedName = this.includedName,
        includedReason = this.includedReason,
        excludedName = this.excludedName,
        excludedReason = this.excludedReason,
        correctionReason = this.correctionReason,
        handwrittenAppUri = this.handwrittenAppUri,
        paymentScreenshotUri = this.paymentScreenshotUri,
        uploadedCertificateUri = this.uploadedCertificateUri,
        timestamp = this.timestamp,
        rejectionReason = this.rejectionReason
    )
}
