/*
 * Holds the screen state for an application-submission flow and an officer dashboard, and keeps a
 * local database (through the repository) and a Supabase backend in step. Citizens fill the form
 * fields, and submitApplication validates a snapshot of them, uploads the chosen files to storage,
 * stores the built application locally and remotely, then navigates to a success screen. Officers
 * log in by setting the panchayat, which switches filteredApplications to that panchayat's
 * records. Creating the view model starts several independent background syncs for applications,
 * logins, UPI IDs and family details. Most remote reads and writes try a capitalised table name
 * first and retry with a lowercase one, and UPI IDs are also mirrored in SharedPreferences under
 * "UPI_"-prefixed keys for offline use.
 */
package com.example.ui

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppDatabase
import com.example.data.ErorApplication
import com.example.data.ErorRepository
import com.example.data.FamilyDetail
import com.example.data.SupabaseClient
import com.example.data.SupabaseFamilyDetails
import com.example.data.SupabaseOfficialLogin
import com.example.data.SupabasePanchayatUpi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.UUID

/**
 * Extends AndroidViewModel so the Application context is available for SharedPreferences and the
 * content resolver, and every coroutine runs in viewModelScope, so work is cancelled when the view
 * model is cleared.
 */
class ErorViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * All local reads and writes go through this repository, which is built on the DAO of the
     * shared database instance.
     */
    internal val repository = ErorRepository(AppDatabase.getDatabase(application).erorDao())

    /**
     * Any value other than "en", including "bn", switches the language to "en", so an unexpected
     * value resets to English.
     */
    fun toggleLanguage() {
        currentLanguage.value = if (currentLanguage.value == "en") "bn" else "en"
    }

    // Navigation
    internal val _currentScreen = MutableStateFlow<Screen>(Screen.Landing)
    /**
     * Read-only view of the current screen; navigation changes go through navigateTo, navigateBack
     * and logoutOfficer, although uploadCertificate also replaces a details screen in place.
     */
    val currentScreen: StateFlow<Screen> = _currentScreen.asStateFlow()

    /**
     * Back stack of earlier screens: navigateTo pushes the current screen and navigateBack pops
     * the last one. It is a plain list rather than a flow, so changing it never triggers UI
     * updates.
     */
    private val screenHistory = mutableListOf<Screen>()

    // Authentication State
    private val _officerEmail = MutableStateFlow("")
    /**
     * Email of the logged-in officer; an empty string means no officer is logged in.
     */
    val officerEmail: StateFlow<String> = _officerEmail.asStateFlow()

    private val _officerPanchayat = MutableStateFlow("")
    /**
     * An empty panchayat means logged out. filteredApplications and uploadFamilyDetails both
     * depend on this value.
     */
    val officerPanchayat: StateFlow<String> = _officerPanchayat.asStateFlow()

    // Form Field Values
    val applicationType = MutableStateFlow("ROR certificate")
    val includedName = MutableStateFlow("")
    val includedReason = MutableStateFlow("Marriage")
    val excludedName = MutableStateFlow("")
    val excludedReason = MutableStateFlow("Marriage")
    val correctionReason = MutableStateFlow("")
    val applicantName = MutableStateFlow("")
    val headOfFamilyName = MutableStateFlow("")
    val familyId = MutableStateFlow("")
    val address = MutableStateFlow("")
    val phone = MutableStateFlow("")
    /**
     * "Select VC" is the value meaning no village committee is chosen; submitApplication,
     * searchFamilyId and the UPI helpers all check for this exact string.
     */
    val selectedPanchayat = MutableStateFlow("Select VC")
    val currentLanguage = MutableStateFlow("en")
    val uploadedFileName = MutableStateFlow<String?>(null)
    val handwrittenFileName = MutableStateFlow<String?>(null)
    val handwrittenFileUri = MutableStateFlow<String?>(null)
    /**
     * Each pair is the display file name (first) and the content URI string (second);
     * submitApplication builds storage paths from the first and reads bytes from the second.
     */
    val handwrittenFiles = MutableStateFlow<List<Pair<String, String>>>(emptyList())
    val paymentScreenshotFileName = MutableStateFlow<String?>(null)
    val paymentScreenshotFileUri = MutableStateFlow<String?>(null)
    /**
     * Set only by simulateUpload while its delay runs.
     */
    val isUploading = MutableStateFlow(false)
    /**
     * True while submitApplication's upload-and-save coroutine runs.
     */
    val isSubmitting = MutableStateFlow(false)
    val formError = MutableStateFlow<String?>(null)
    /**
     * Progress and result text shown during submissions and certificate uploads; resetForm clears
     * it.
     */
    internal val _supabaseSyncStatus = MutableStateFlow<String?>(null)
    val supabaseSyncStatus = _supabaseSyncStatus.asStateFlow()

    private val _isSyncing = MutableStateFlow(false)
    /**
     * Only syncApplications toggles this flag.
     */
    val isSyncing = _isSyncing.asStateFlow()

    private val _officialLogins = MutableStateFlow<List<SupabaseOfficialLogin>>(emptyList())
    /**
     * Filled by syncOfficialLogins from the remote table, or from the built-in list when that
     * table cannot be read after seeding.
     */
    val officialLogins = _officialLogins.asStateFlow()

    private val _panchayatUpis = MutableStateFlow<Map<String, String>>(emptyMap())
    /**
     * Maps a panchayat name to its UPI ID. syncPanchayatUpis and saveUpiIdForPanchayat write it,
     * and getUpiIdForPanchayat reads it before looking at preferences.
     */
    val panchayatUpis = _panchayatUpis.asStateFlow()

    internal val _isSearchingFamilyId = MutableStateFlow(false)
    val isSearchingFamilyId = _isSearchingFamilyId.asStateFlow()

    internal val _familySearchResults = MutableStateFlow<List<SupabaseFamilyDetails>>(emptyList())
    val familySearchResults = _familySearchResults.asStateFlow()

    internal val _familySearchError = MutableStateFlow<String?>(null)
    val familySearchError = _familySearchError.asStateFlow()

    /**
     * Each call launches its own coroutine, so local prepopulation and the four remote syncs run
     * concurrently with no ordering guarantee between them.
     */
    init {
        viewModelScope.launch {
            repository.prepopulateIfEmpty()
        }
        syncApplications()
        syncOfficialLogins()
        syncPanchayatUpis()
        syncFamilyDetails()
    }

    /**
     * Loads official logins from the remote table. If the table is readable but empty, it is first
     * seeded with a built-in list and then read back.
     */
    fun syncOfficialLogins() {
        viewModelScope.launch {
            try {
                val api = SupabaseClient.api
                
                // The lowercase table name is tried only when the first response is unsuccessful.
                // If this call throws instead, the outer catch ends the whole sync with no retry.
                val response = api.getOfficialLogins("Official_Logins")
                val fallbackResponse = if (!response.isSuccessful) {
                    api.getOfficialLogins("official_logins")
                } else {
                    null
                }
                
                val actualResponse = if (response.isSuccessful) response else fallbackResponse
                
                if (actualResponse != null && actualResponse.isSuccessful) {
                    val remoteLogins = actualResponse.body() ?: emptyList()
                    // A successful but empty result, or a null body, leads to seeding. A non-empty
                    // result is published as it is.
                    if (remoteLogins.isNotEmpty()) {
                        _officialLogins.value = remoteLogins
                        Log.d("SupabaseLogin", "Loaded ${remoteLogins.size} logins from Supabase.")
                    } else {
                        Log.d("SupabaseLogin", "Supabase official logins table is empty, populating default logins...")
                        val defaultUsers = listOf(
                            SupabaseOfficialLogin("amarendra_74", "PLACEHOLDER_PASSWORD", "Amarendranagar"),
                            SupabaseOfficialLogin("choyghoria_29", "PLACEHOLDER_PASSWORD", "Choyghoria"),
                            SupabaseOfficialLogin("dayaram_88", "PLACEHOLDER_PASSWORD", "Dayarampara"),
                            SupabaseOfficialLogin("eratanpur_41", "PLACEHOLDER_PASSWORD", "East Ratanpur"),
                            SupabaseOfficialLogin("etakarjala_63", "PLACEHOLDER_PASSWORD", "East Takarjala"),
                            SupabaseOfficialLogin("chikancherra_15", "PLACEHOLDER_PASSWORD", "Chikancherra"),
                            SupabaseOfficialLogin("goliraibari_92", "PLACEHOLDER_PASSWORD", "Goliraibari"),
                            SupabaseOfficialLogin("hachuk_kh_37", "PLACEHOLDER_PASSWORD", "Hachuk Khurio"),
                            SupabaseOfficialLogin("hirapur_56", "PLACEHOLDER_PASSWORD", "Hirapur"),
                            SupabaseOfficialLogin("jagaibari_81", "PLACEHOLDER_PASSWORD", "Jagaibari"),
                            SupabaseOfficialLogin("jampuijala_19", "PLACEHOLDER_PASSWORD", "Jampuijala"),
                            SupabaseOfficialLogin("jugalkishore_44", "PLACEHOLDER_PASSWORD", "Jugal Kishorenagar"),
                            SupabaseOfficialLogin("kalaibari_27", "PLACEHOLDER_PASSWORD", "Kalaibari"),
                            SupabaseOfficialLogin("kendraicherra_53", "PLACEHOLDER_PASSWORD", "Kendraicherra"),
                            SupabaseOfficialLogin("killaverma_76", "PLACEHOLDER_PASSWORD", "Killaverma"),
                            SupabaseOfficialLogin("latiacherra_34", "PLACEHOLDER_PASSWORD", "Latiacherra"),
                            SupabaseOfficialLogin("mghaniamara_95", "PLACEHOLDER_PASSWORD", "Madhya Ghaniamara"),
                            SupabaseOfficialLogin("mohanpur_12", "PLACEHOLDER_PASSWORD", "Mohanpur"),
                            SupabaseOfficialLogin("ntakarjala_68", "PLACEHOLDER_PASSWORD", "North Takarjala"),
                            SupabaseOfficialLogin("pathaliaghat_47", "PLACEHOLDER_PASSWORD", "Pathaliaghat"),
                            SupabaseOfficialLogin("promodenagar_89", "PLACEHOLDER_PASSWORD", "Promodenagar"),
                            SupabaseOfficialLogin("pravapur_31", "PLACEHOLDER_PASSWORD", "Pravapur"),
                            SupabaseOfficialLogin("sankumabari_58", "PLACEHOLDER_PASSWORD", "Sankumabari"),
                            SupabaseOfficialLogin("pekuarjala_73", "PLACEHOLDER_PASSWORD", "Pekuarjala"),
                            SupabaseOfficialLogin("thelakung_24", "PLACEHOLDER_PASSWORD", "Thelakung"),
                            SupabaseOfficialLogin("twima_91", "PLACEHOLDER_PASSWORD", "Twima"),
                            SupabaseOfficialLogin("twisikambuk_66", "PLACEHOLDER_PASSWORD", "Twisikambuk"),
                            SupabaseOfficialLogin("ughaniamara_85", "PLACEHOLDER_PASSWORD", "Ujan Ghaniamara"),
                            SupabaseOfficialLogin("ujanpathalia_49", "PLACEHOLDER_PASSWORD", "Ujan pathaliaghat"),
                            SupabaseOfficialLogin("wratanpur_17", "PLACEHOLDER_PASSWORD", "West Ratanpur"),
                            SupabaseOfficialLogin("wtakarjala_72", "PLACEHOLDER_PASSWORD", "West Takarjala")
                        )
                        
                        // Each insert is tried on its own: a thrown exception retries with the
                        // lowercase table name, and a second failure is logged and the loop moves
                        // on. An unsuccessful response that does not throw is not retried.
                        for (user in defaultUsers) {
                            try {
                                api.insertOfficialLogin("Official_Logins", user)
                            } catch (e: Exception) {
                                try {
                                    api.insertOfficialLogin("official_logins", user)
                                } catch (inner: Exception) {
                                    Log.e("SupabaseLogin", "Failed to insert ${user.username}", inner)
                                }
                            }
                        }
                        
                        // After seeding, the table is read back. If that response is unsuccessful,
                        // the in-memory defaults are published so the list is not left empty. If
                        // the read throws, the lowercase name is tried, and an exception from that
                        // call reaches the outer catch.
                        try {
                            val res = api.getOfficialLogins("Official_Logins")
                            if (res.isSuccessful) {
                                _officialLogins.value = res.body() ?: emptyList()
                            } else {
                                _officialLogins.value = defaultUsers
                            }
                        } catch (e: Exception) {
                            val res2 = api.getOfficialLogins("official_logins")
                            if (res2.isSuccessful) {
                                _officialLogins.value = res2.body() ?: emptyList()
                            } else {
                                _officialLogins.value = defaultUsers
                            }
                        }
                    }
                } else {
                    Log.e("SupabaseLogin", "GET official logins failed: ${actualResponse?.code()}")
                }
            } catch (e: Exception) {
                Log.e("SupabaseLogin", "Failed to sync official logins from Supabase", e)
            }
        }
    }

    /**
     * Reconciles panchayat UPI IDs between the remote table and SharedPreferences. If the remote
     * read fails, it falls back to preferences alone.
     */
    fun syncPanchayatUpis() {
        viewModelScope.launch {
            try {
                val api = SupabaseClient.api
                var response = api.getPanchayatUpis("Panchayat_Upi")
                if (!response.isSuccessful) {
                    response = api.getPanchayatUpis("panchayat_upi")
                }

                if (response.isSuccessful) {
                    val remoteUpis = response.body() ?: emptyList()
                    // If the remote rows contain the same panchayat twice, the later row wins in
                    // associate.
                    val remoteMap = remoteUpis.associate { it.panchayat to it.upiId }.toMutableMap()

                    // Merge local preferences into the map and back them up to Supabase
                    val sharedPrefs = getApplication<Application>().getSharedPreferences("ErorPrefs", Context.MODE_PRIVATE)
                    // Local-only entries are added to the map and pushed to the remote table.
                    // Where a panchayat exists in both places, the remote value wins. For example,
                    // remote {A: a1} with prefs UPI_A=old and UPI_B=b1 gives {A: a1, B: b1}, and
                    // only B is inserted remotely.
                    for ((key, value) in sharedPrefs.all) {
                        if (key.startsWith("UPI_") && value is String) {
                            val panchName = key.removePrefix("UPI_")
                            if (!remoteMap.containsKey(panchName) && panchName != "Select VC") {
                                remoteMap[panchName] = value
                                try {
                                    val newUpiRecord = SupabasePanchayatUpi(panchName, value)
                                    val r = api.insertPanchayatUpi("Panchayat_Upi", newUpiRecord)
                                    if (!r.isSuccessful) {
                                        api.insertPanchayatUpi("panchayat_upi", newUpiRecord)
                                    }
                                } catch (e: Exception) {
                                    Log.e("SupabaseUpi", "Error backing up local UPI to remote", e)
                                }
                            }
                        }
                    }

                    // The mutable map is published only after merging is done, so observers see
                    // the complete result in one emission.
                    _panchayatUpis.value = remoteMap

                    // Update local prefs for offline fallback
                    val editor = sharedPrefs.edit()
                    // Rewrites every merged entry to preferences, so in the example above UPI_A
                    // becomes a1; apply() writes asynchronously.
                    for ((pan, upi) in remoteMap) {
                        editor.putString("UPI_$pan", upi)
                    }
                    editor.apply()
                    Log.d("SupabaseUpi", "Synced ${remoteMap.size} Panchayat UPIs from/to Supabase")
                } else {
                    // Preferences alone are used here, still skipping the "Select VC" key. An
                    // empty result leaves the current map unchanged rather than clearing it.
                    Log.e("SupabaseUpi", "GET Panchayat UPIs failed: ${response.code()}")
                    
                    // Fallback to local prefs
                    val sharedPrefs = getApplication<Application>().getSharedPreferences("ErorPrefs", Context.MODE_PRIVATE)
                    val local = mutableMapOf<String, String>()
                    for ((key, value) in sharedPrefs.all) {
                        if (key.startsWith("UPI_") && value is String) {
                            val panchName = key.removePrefix("UPI_")
                            if (panchName != "Select VC") {
                                local[panchName] = value
                            }
                        }
                    }
                    if (local.isNotEmpty()) {
                        _panchayatUpis.value = local
                    }
                }
            } catch (e: Exception) {
                Log.e("SupabaseUpi", "Failed to sync Panchayat UPIs from Supabase", e)
            }
        }
    }

    /**
     * Sets the syncing flag around the repository's remote sync so the UI can show progress.
     */
    fun syncApplications() {
        viewModelScope.launch {
            _isSyncing.value = true
            repository.syncFromSupabase()
            _isSyncing.value = false
        }
    }

    fun syncFamilyDetails() {
        viewModelScope.launch {
            repository.syncFamilyDetailsFromSupabase()
        }
    }

    /**
     * Searches family records by panchayat, optional ward, head name and father/husband name.
     * Validation failures return before any state is reset, so earlier results stay on screen.
     */
    fun searchFamilyId(panchayat: String, wardNo: Int, headName: String, fatherName: String) {
        if (panchayat == "Select VC") {
            _familySearchError.value = "Please select a Village Committee"
            return
        }
        if (headName.isBlank() && fatherName.isBlank()) {
            _familySearchError.value = "Please fill in at least one search field"
            return
        }
        // Previous results and errors are cleared before the coroutine starts, so the UI shows
        // only the spinner until the search ends.
        _isSearchingFamilyId.value = true
        _familySearchError.value = null
        _familySearchResults.value = emptyList()

        viewModelScope.launch {
            try {
                val api = SupabaseClient.api
                // GET items from Supabase
                var response = api.getFamilyDetails("DATA")
                if (!response.isSuccessful) {
                    response = api.getFamilyDetails("family_details")
                }

                // On an unsuccessful response, the local family data is refreshed and an empty
                // list is returned, which sends the search to the local copy below.
                val remoteResults = if (response.isSuccessful) {
                    response.body() ?: emptyList()
                } else {
                    // Fallback to local
                    repository.syncFamilyDetailsFromSupabase()
                    emptyList()
                }

                // If the remote fetch succeeded, use it. Otherwise fallback to filtering local Room
                val dataToSearch = if (remoteResults.isNotEmpty()) {
                    remoteResults
                } else {
                    // first() takes a single snapshot of the local flow instead of collecting it.
                    val localList = repository.allFamilyDetails.first()
                    localList.map {
                        SupabaseFamilyDetails(
                            id = it.id,
                            wardNo = it.wardNo,
                            panchayat = it.panchayat,
                            headOfFamilyName = it.headOfFamilyName,
                            fatherHusbandName = it.fatherHusbandName,
                            familyId = it.familyId
                        )
                    }
                }

                // Perform client-side match:
                // panchayat = panchayat, wardNo = wardNo, headName = headOfFamilyName, fatherName = fatherHusbandName
                val filtered = dataToSearch.filter { item ->
                    val matchPanchayat = item.panchayat.equals(panchayat, ignoreCase = true)
                    // A ward number of zero or below matches any ward.
                    val matchWard = if (wardNo > 0) item.wardNo == wardNo else true
                    // Matching works in both directions. For example, query "Ram" matches a stored
                    // "Ram Das", and query "Ram Das Roy" also matches "Ram Das". The isNotBlank
                    // guard is needed because any string contains "", which would otherwise make a
                    // blank stored name match every query.
                    val matchHead = if (headName.isNotBlank()) {
                        item.headOfFamilyName.contains(headName, ignoreCase = true) ||
                                (item.headOfFamilyName.isNotBlank() && headName.contains(item.headOfFamilyName, ignoreCase = true))
                    } else true
                    val matchFather = if (fatherName.isNotBlank()) {
                        item.fatherHusbandName.contains(fatherName, ignoreCase = true) ||
                                (item.fatherHusbandName.isNotBlank() && fatherName.contains(item.fatherHusbandName, ignoreCase = true))
                    } else true

                    // All four conditions must hold; the panchayat comparison ignores case but
                    // needs the full name.
                    matchPanchayat && matchWard && matchHead && matchFather
                }

                // An empty result is shown as an error message with an empty list, not as a silent
                // empty list.
                if (filtered.isEmpty()) {
                    _familySearchError.value = "No matching family details found in Family ID list matching your details."
                    _familySearchResults.value = emptyList()
                } else {
                    _familySearchResults.value = filtered
                    _familySearchError.value = null
                }
            } catch (e: Exception) {
                Log.e("FamilySearch", "Search failed", e)
                _familySearchError.value = "Failed to search Family ID List: ${e.message}"
            } finally {
                // Runs after success, no match, or an exception, so the spinner always stops.
                _isSearchingFamilyId.value = false
            }
        }
    }

    /**
     * Adds a family record under the logged-in officer's panchayat, not one passed in, so
     * loginOfficer must have run first. Results are reported only through the callbacks.
     */
    fun uploadFamilyDetails(
        wardNo: Int,
        headName: String,
        fatherName: String,
        famId: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        val currentPanchayat = officerPanchayat.value
        if (currentPanchayat.isEmpty() || currentPanchayat == "Select VC") {
            onError("Invalid Officer Panchayat VC")
            return
        }
        if (headName.isBlank() || fatherName.isBlank() || famId.isBlank()) {
            onError("All fields are required")
            return
        }

        viewModelScope.launch {
            try {
                val api = SupabaseClient.api
                // The id is left at its default so the server can assign one; the text fields are
                // trimmed before sending.
                val payload = SupabaseFamilyDetails(
                    wardNo = wardNo,
                    panchayat = currentPanchayat,
                    headOfFamilyName = headName.trim(),
                    fatherHusbandName = fatherName.trim(),
                    familyId = famId.trim()
                )

                // Inserts into "DATA" first and retries "family_details" only when that response
                // is unsuccessful.
                var response = api.insertFamilyDetails("DATA", payload)
                if (!response.isSuccessful) {
                    response = api.insertFamilyDetails("family_details", payload)
                }

                if (response.isSuccessful) {
                    // Prefers the first row the server returns so the local copy gets the assigned
                    // id. With no body, the payload is used and a null id becomes 0.
                    val inserted = response.body()?.firstOrNull() ?: payload
                    
                    repository.insertFamilyDetail(
                        FamilyDetail(
                            id = inserted.id ?: 0,
                            wardNo = inserted.wardNo,
                            panchayat = inserted.panchayat,
                            headOfFamilyName = inserted.headOfFamilyName,
                            fatherHusbandName = inserted.fatherHusbandName,
                            familyId = inserted.familyId
                        )
                    )

                    onSuccess()
                } else {
                    // The server's error text, when present, is passed to onError.
                    val errorBody = response.errorBody()?.string() ?: "Unknown error"
                    onError("Upload failed: $errorBody")
                }
            } catch (e: Exception) {
                onError("Failed to upload details: ${e.message ?: "Unknown error"}")
            }
        }
    }

    // Family details from the local database
    val allFamilyDetails = repository.allFamilyDetails.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )
    /**
     * State for trackApplicationStatus, kept separate from the certificate search state below.
     */
    val searchedApplication = MutableStateFlow<ErorApplication?>(null)
    val searchError = MutableStateFlow<String?>(null)

    // States for Certificate Preview/Search screen
    val certificateApplication = MutableStateFlow<ErorApplication?>(null)
    val certificateError = MutableStateFlow<String?>(null)

    /**
     * Normalises the ID before lookup; for example, " ror-ab12 " becomes "ROR-AB12".
     */
    fun searchCertificate(trackingId: String) {
        val cleanId = trackingId.trim().uppercase()
        if (cleanId.isEmpty()) {
            certificateError.value = "Please enter a tracking ID"
            certificateApplication.value = null
            return
        }
        viewModelScope.launch {
            // Tries a remote fetch of this one application first; if that yields null, the local
            // copy is used.
            val synced = repository.syncSingleFromSupabase(cleanId)
            val app = synced ?: repository.getApplicationByTrackingId(cleanId)
            certificateApplication.value = app
            if (app != null) {
                certificateError.value = null
            } else {
                certificateError.value = "Application not found. Please verify the ID."
            }
        }
    }

    fun clearCertificateSearch() {
        certificateApplication.value = null
        certificateError.value = null
    }

    // Filtered Applications for Officer Dashboard (filtered by active logged-in Panchayat VC)
    @OptIn(ExperimentalCoroutinesApi::class)
    val filteredApplications: StateFlow<List<ErorApplication>> = _officerPanchayat.flatMapLatest { panchayat ->
        if (panchayat.isNotEmpty()) {
            repository.getApplicationsByPanchayat(panchayat)
        } else {
            MutableStateFlow(emptyList())
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

    /**
     * Same lookup as searchCertificate, but writes to searchedApplication and searchError, so the
     * two screens do not share results.
     */
    fun trackApplicationStatus(trackingId: String) {
        val cleanId = trackingId.trim().uppercase()
        if (cleanId.isEmpty()) {
            searchError.value = "Please enter a tracking ID"
            searchedApplication.value = null
            return
        }
        viewModelScope.launch {
            val synced = repository.syncSingleFromSupabase(cleanId)
            val app = synced ?: repository.getApplicationByTrackingId(cleanId)
            searchedApplication.value = app
            if (app != null) {
                searchError.value = null
            } else {
                searchError.value = "Application not found. Please verify the ID."
            }
        }
    }

    fun clearSearch() {
        searchedApplication.value = null
        searchError.value = null
    }

    /**
     * Always pushes the current screen, even if it equals the target, so repeated navigation to
     * one screen adds repeated history entries.
     */
    fun navigateTo(screen: Screen) {
        screenHistory.add(_currentScreen.value)
        _currentScreen.value = screen
    }

    /**
     * With empty history, going back lands on Landing rather than doing nothing.
     */
    fun navigateBack() {
        if (screenHistory.isNotEmpty()) {
            _currentScreen.value = screenHistory.removeAt(screenHistory.size - 1)
        } else {
            _currentScreen.value = Screen.Landing
        }
    }

    /**
     * Restores every form field to the defaults declared above. isSubmitting and currentLanguage
     * are not touched.
     */
    fun resetForm() {
        applicationType.value = "ROR certificate"
        includedName.value = ""
        includedReason.value = "Marriage"
        excludedName.value = ""
        excludedReason.value = "Marriage"
        correctionReason.value = ""
        applicantName.value = ""
        headOfFamilyName.value = ""
        familyId.value = ""
        address.value = ""
        phone.value = ""
        selectedPanchayat.value = "Select VC"
        uploadedFileName.value = null
        handwrittenFileName.value = null
        handwrittenFileUri.value = null
        handwrittenFiles.value = emptyList()
        paymentScreenshotFileName.value = null
        paymentScreenshotFileUri.value = null
        isUploading.value = false
        formError.value = null
        _supabaseSyncStatus.value = null
    }

    /**
     * Shows the uploading state for 1200 ms, then sets a name picked at random from a fixed list
     * without reading any file. submitApplication stores this name as the document URL.
     */
    fun simulateUpload() {
        viewModelScope.launch {
            isUploading.value = true
            // Simulate file picking delay
            delay(1200)
            val mockFiles = listOf(
                "ROR_Handwritten_Appl_2026.pdf",
                "Resident_Verification_Affidavit.pdf",
                "Family_ID_Electoral_Copy.pdf"
            )
            uploadedFileName.value = mockFiles.random()
            isUploading.value = false
        }
    }

    /**
     * Clears only the name; the handwritten file and screenshot fields are unaffected.
     */
    fun removeUploadedFile() {
        uploadedFileName.value = null
    }

    /**
     * Looks in the in-memory map first, then preferences, then falls back to a derived ID: the
     * name lowercased with spaces removed, followed by a fixed suffix. For example, "North Hill"
     * gives "northhill" plus that suffix.
     */
    fun getUpiIdForPanchayat(panchayatName: String): String {
        if (panchayatName == "Select VC") return "N/A (Select VC above)"
        
        // First check memory state
        _panchayatUpis.value[panchayatName]?.let { return it }

        // Fallback to local SharedPreferences
        val sharedPrefs = getApplication<Application>().getSharedPreferences("ErorPrefs", Context.MODE_PRIVATE)
        // The derived ID is also the default passed to getString, so an unsaved panchayat always
        // gets a non-null value.
        val defaultId = panchayatName.lowercase().replace(" ", "") + ".vc@okaxis"
        return sharedPrefs.getString("UPI_$panchayatName", defaultId) ?: defaultId
    }

    /**
     * Writes to preferences and state immediately, then starts the remote save in the background,
     * so local values are already changed whatever the remote call does.
     */
    fun saveUpiIdForPanchayat(panchayatName: String, upiId: String) {
        // Save to Local preferences
        val sharedPrefs = getApplication<Application>().getSharedPreferences("ErorPrefs", Context.MODE_PRIVATE)
        sharedPrefs.edit().putString("UPI_$panchayatName", upiId).apply()

        // Update StateFlow
        val currentMap = _panchayatUpis.value.toMutableMap()
        currentMap[panchayatName] = upiId
        _panchayatUpis.value = currentMap

        // Sync to Supabase
        viewModelScope.launch {
            saveUpiIdToSupabase(panchayatName, upiId)
        }
    }

    /**
     * Reads every field into locals first, so edits made while uploads run do not change this
     * submission. Checks run in a fixed order: mandatory fields, panchayat, type-specific field,
     * phone, files, screenshot. The first failure sets formError and returns.
     */
    fun submitApplication() {
        val name = applicantName.value.trim()
        val headName = headOfFamilyName.value.trim()
        val fId = familyId.value.trim()
        val curAddr = address.value.trim()
        val phoneNum = phone.value.trim()
        val vc = selectedPanchayat.value
        val receipt = uploadedFileName.value
        val appType = applicationType.value
        
        // Category-specific values
        val incName = includedName.value.trim()
        val incReason = includedReason.value
        val excName = excludedName.value.trim()
        val excReason = excludedReason.value
        val corReason = correctionReason.value.trim()

        if (name.isEmpty() || headName.isEmpty() || fId.isEmpty() || curAddr.isEmpty() || phoneNum.isEmpty()) {
            formError.value = "Please fill in all mandatory fields"
            return
        }
        if (vc == "Select VC" || vc.isEmpty()) {
            formError.value = "Please select a Village Committee"
            return
        }
        
        // Category specific verifications
        if (appType == "Inclusion" && incName.isEmpty()) {
            formError.value = "Please enter the name to be included"
            return
        }
        if (appType == "Exclusion" && excName.isEmpty()) {
            formError.value = "Please enter the name to be excluded"
            return
        }
        if (appType == "Correction" && corReason.isEmpty()) {
            formError.value = "Please enter the reason for correction"
            return
        }

        // Only the character count after trimming is checked, so "98765-4321" (10 characters)
        // passes.
        if (phoneNum.length < 10) {
            formError.value = "Phone number must be at least 10 digits"
            return
        }
        val filesList = handwrittenFiles.value
        if (filesList.isEmpty()) {
            formError.value = "Please upload at least one handwritten application or document"
            return
        }
        val screenshotUriStr = paymentScreenshotFileUri.value
        if (screenshotUriStr == null) {
            formError.value = "Please upload the payment screenshot"
            return
        }
        // Clears any earlier error only after every check has passed.
        formError.value = null

        viewModelScope.launch {
            isSubmitting.value = true
            try {
                // Upload all Handwritten Files to Supabase Storage (E-ROR bucket)
                _supabaseSyncStatus.value = "Uploading handwritten application/documents (${filesList.size} files)..."
                val uploadedUrls = mutableListOf<String>()
                // Uploads run one at a time. The first failure stops the whole submission, leaving
                // files already uploaded in storage and no application saved.
                for ((index, fileDetails) in filesList.withIndex()) {
                    _supabaseSyncStatus.value = "Uploading file ${index + 1} of ${filesList.size}..."
                    // A six-character UUID prefix gives each upload its own storage path, even
                    // when two files share a name.
                    val fileNameRandomized = "handwritten_${UUID.randomUUID().toString().take(6)}_${fileDetails.first}"
                    val fileUrl = uploadFileToSupabaseStorage(fileDetails.second, "E-ROR", fileNameRandomized)
                    if (fileUrl != null) {
                        uploadedUrls.add(fileUrl)
                    } else {
                        _supabaseSyncStatus.value = "Failed to upload handwritten file: ${fileDetails.first}"
                        formError.value = "Failed to upload handwritten file '${fileDetails.first}' to Supabase Storage."
                        isSubmitting.value = false
                        return@launch
                    }
                }
                // All handwritten file URLs are stored in one field, joined with commas.
                val compiledHandwrittenUrl = uploadedUrls.joinToString(",")

                // Upload Payment Screenshot to E-ROR bucket
                _supabaseSyncStatus.value = "Uploading payment screenshot to cloud storage..."
                // Falls back to "payment.jpg" for the path when no screenshot name was recorded.
                val paymentFileNameRandomized = "payment_${UUID.randomUUID().toString().take(6)}_${paymentScreenshotFileName.value ?: "payment.jpg"}"
                val validatedPaymentUrl = uploadFileToSupabaseStorage(screenshotUriStr, "E-ROR", paymentFileNameRandomized)
                if (validatedPaymentUrl == null) {
                    _supabaseSyncStatus.value = "Failed to upload payment screenshot."
                    formError.value = "Failed to upload payment screenshot to Supabase Storage."
                    isSubmitting.value = false
                    return@launch
                }

                // Create Application with generated tracking ID and URLs
                val trackingIdGen = "ROR-2026-" + UUID.randomUUID().toString().take(8).uppercase()
                
                // The type-specific fields are filled only for their own application type and are
                // null otherwise. documentUrl uses the simulated upload name, or "No extra docs"
                // when there is none.
                val newApplication = ErorApplication(
                    applicantName = name,
                    headOfFamilyName = headName,
                    familyId = fId,
                    address = curAddr,
                    phone = phoneNum,
                    panchayat = vc,
                    documentUrl = receipt ?: "No extra docs",
                    trackingId = trackingIdGen,
                    status = "Pending",
                    applicationType = appType,
                    includedName = if (appType == "Inclusion") incName else null,
                    includedReason = if (appType == "Inclusion") incReason else null,
                    excludedName = if (appType == "Exclusion") excName else null,
                    excludedReason = if (appType == "Exclusion") excReason else null,
                    correctionReason = if (appType == "Correction") corReason else null,
                    handwrittenAppUri = compiledHandwrittenUrl,
                    paymentScreenshotUri = validatedPaymentUrl
                )
                
                // Insert into Room
                repository.insertApplication(newApplication)
                // The form is cleared after the local insert and before the remote save; because
                // resetForm also clears the status text, the next line sets it again.
                resetForm()
                
                // Update Supabase Database with application details
                _supabaseSyncStatus.value = "Saving application details..."
                // The remote save finishes before navigation, so the success screen appears only
                // after it returns.
                submitApplicationToSupabase(newApplication)
                
                // Show Success Page
                navigateTo(Screen.SubmitSuccess(trackingIdGen))
            } finally {
                // Resets the flag on every exit path, including the early returns after failed
                // uploads.
                isSubmitting.value = false
            }
        }
    }

    /**
     * Accepts the email and panchayat exactly as given. Setting the panchayat switches
     * filteredApplications, and a fresh sync runs before the dashboard opens.
     */
    fun loginOfficer(email: String, panchayat: String) {
        _officerEmail.value = email
        _officerPanchayat.value = panchayat
        syncApplications()
        navigateTo(Screen.Dashboard)
    }

    fun logoutOfficer() {
        _officerEmail.value = ""
        _officerPanchayat.value = ""
        // navigateTo pushes the dashboard onto history, so history is cleared afterwards; clearing
        // it first would leave that entry behind and Back could return to the dashboard.
        navigateTo(Screen.Landing)
        screenHistory.clear()
    }

    /**
     * Runs the status change in viewModelScope so callers do not need to suspend.
     */
    fun updateApplicationStatus(application: ErorApplication, newStatus: String) {
        viewModelScope.launch {
            syncApplicationStatus(newStatus, application)
        }
    }

    fun rejectApplication(application: ErorApplication, reason: String) {
        viewModelScope.launch {
            rejectApplicationSync(application, reason)
        }
    }

    /**
     * Returns the public URL of the uploaded object, or null when the URI cannot be opened, the
     * response is unsuccessful, or anything throws. The whole file is read into memory before
     * upload. Both URLs are built by appending to baseUrl, so it must end with "/".
     */
    suspend fun uploadFileToSupabaseStorage(uriString: String, bucket: String, pathName: String): String? {
        val context = getApplication<Application>().applicationContext
        try {
            val uri = Uri.parse(uriString)
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            val bytes = inputStream.use { it.readBytes() }
            // Uses the resolver's MIME type, or "application/octet-stream" when it is unknown.
            val mimeType = context.contentResolver.getType(uri) ?: "application/octet-stream"

            val storageUrl = "${SupabaseClient.baseUrl}storage/v1/object/$bucket/$pathName"
            val requestBody = RequestBody.create(mimeType.toMediaTypeOrNull(), bytes)
            
            val response = SupabaseClient.api.uploadFile(storageUrl, requestBody, mimeType)
            
            if (response.isSuccessful) {
                // The public URL differs from the upload URL only by the "public" path segment, so
                // it works only if the bucket allows public reads.
                val publicUrl = "${SupabaseClient.baseUrl}storage/v1/object/public/$bucket/$pathName"
                Log.d("SupabaseStorage", "Successfully uploaded to storage: $publicUrl")
                return publicUrl
            } else {
                val errorText = response.errorBody()?.string() ?: "Unknown error"
                Log.e("SupabaseStorage", "Failed to upload file to storage: ${response.code()} $errorText")
                return null
            }
        } catch (e: Exception) {
            Log.e("SupabaseStorage", "Error uploading file to storage", e)
            return null
        }
    }

    /**
     * Uploads a certificate file and records its URL locally and remotely. An upload failure stops
     * before any record is changed.
     */
    fun uploadCertificate(application: ErorApplication, certificateUri: String) {
        viewModelScope.launch {
            _supabaseSyncStatus.value = "Uploading certificate to cloud storage..."
            
            // Upload the certificate file to storage
            val fileName = "certificate_${application.trackingId}_${UUID.randomUUID().toString().take(4)}.pdf"
            val onlineUrl = uploadFileToSupabaseStorage(certificateUri, "E-ROR", fileName)
            
            if (onlineUrl == null) {
                _supabaseSyncStatus.value = "Failed to upload certificate to cloud."
                return@launch
            }
            
            val updated = application.copy(uploadedCertificateUri = onlineUrl)
            repository.updateApplication(updated)
            
            // Update the detailed view if currently viewing
            if (_currentScreen.value is Screen.ApplicationDetails) {
                _currentScreen.value = Screen.ApplicationDetails(updated)
            }
            
            // Sync the certificate URL to Supabase
            try {
                // Updates the remote row by tracking ID using an "eq." filter. The success text is
                // set whenever the call returns without throwing, whatever status the response
                // has.
                val updateData = mapOf("uploaded_certificate_uri" to onlineUrl)
                SupabaseClient.api.updateApplication("eq.${application.trackingId}", updateData)
                _supabaseSyncStatus.value = "Certificate successfully updated and synced!"
            } catch (e: Exception) {
                Log.e("Supabase", "Failed to sync certificate upload to Supabase", e)
            }
        }
    }
}
