/*
 * Stores and reads ErorApplication and FamilyDetail objects as rows of the eror_applications and
 * family_details tables through a Room database. Three adapters are built once in init; each holds
 * an INSERT or UPDATE statement and copies an entity's fields into fixed placeholder positions.
 * The write methods pass a connection from performSuspending to those adapters. The read methods
 * prepare a SELECT, look up each column's index by name, step through the rows and rebuild
 * entities from positional constructor arguments. Methods returning Flow re-run their query when
 * the listed table changes, while the suspend queries read once per call.
 */
package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Each public method serves one ErorDao operation against the RoomDatabase passed in. The SQL
 * column list, the bind index and the constructor argument order must stay in step for each
 * entity, because nothing here matches fields to columns by name except the read-side index
 * lookups.
 */
public class ErorDao_Impl(
  __db: RoomDatabase,
) : ErorDao {
  /**
   * Every method in the class, including the adapters built in init, works through this database:
   * writes open a write transaction on it, and flows register their table names with it.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insertApplication; it builds its SQL once and binds a new ErorApplication on each
   * call.
   */
  private val __insertAdapterOfErorApplication: EntityInsertAdapter<ErorApplication>
  /**
   * Used both for a single FamilyDetail and for a list, so insertFamilyDetail and
   * insertFamilyDetails write rows in the same way.
   */
  private val __insertAdapterOfFamilyDetail: EntityInsertAdapter<FamilyDetail>
  /**
   * Backs updateApplication; it matches the target row by the entity's id and rewrites every
   * column of that row.
   */
  private val __updateAdapterOfErorApplication: EntityDeleteOrUpdateAdapter<ErorApplication>
  /**
   * The constructor parameter is copied into the field before the adapters are created, and the
   * read methods only use __db when they are called, so all four fields are set before any query
   * runs.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfErorApplication = object : EntityInsertAdapter<ErorApplication>() {
      // nullif(?, 0) turns an id of 0 into NULL, so a new ErorApplication with id 0 is written
      // without an explicit key. Any other id is stored as given, and with OR REPLACE it replaces
      // the row that already holds that key. For example, id 7 overwrites row 7. The 21 column
      // names line up with bind indexes 1 to 21 below.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `eror_applications` (`id`,`applicantName`,`headOfFamilyName`,`familyId`,`address`,`phone`,`panchayat`,`documentUrl`,`trackingId`,`status`,`applicationType`,`includedName`,`includedReason`,`excludedName`,`excludedReason`,`correctionReason`,`handwrittenAppUri`,`paymentScreenshotUri`,`uploadedCertificateUri`,`timestamp`,`rejectionReason`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are numbered from 1 in the order of the column list in createQuery. Moving a
      // column in one place but not the other would store a value under the wrong column.
      protected override fun bind(statement: SQLiteStatement, entity: ErorApplication) {
        // The Int id is widened to Long for binding. The value 0 reaches the nullif in the SQL and
        // is replaced there, not here.
        statement.bindLong(1, entity.id.toLong())
        // Fields 2 to 11 are non-null in the entity, so they are bound directly with no null
        // check.
        statement.bindText(2, entity.applicantName)
        statement.bindText(3, entity.headOfFamilyName)
        statement.bindText(4, entity.familyId)
        statement.bindText(5, entity.address)
        statement.bindText(6, entity.phone)
        statement.bindText(7, entity.panchayat)
        statement.bindText(8, entity.documentUrl)
        statement.bindText(9, entity.trackingId)
        statement.bindText(10, entity.status)
        statement.bindText(11, entity.applicationType)
        // Each nullable field is copied to a local first so that the smart cast to String holds
        // for bindText. A null value is written as SQL NULL and not as text.
        val _tmpIncludedName: String? = entity.includedName
        if (_tmpIncludedName == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpIncludedName)
        }
        // This follows the same null-or-text pattern as index 12, with includedReason bound at 13.
        val _tmpIncludedReason: String? = entity.includedReason
        if (_tmpIncludedReason == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpIncludedReason)
        }
        // excludedName is bound at 14, and a null value gives SQL NULL.
        val _tmpExcludedName: String? = entity.excludedName
        if (_tmpExcludedName == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpExcludedName)
        }
        // excludedReason is bound at 15, and a null value gives SQL NULL.
        val _tmpExcludedReason: String? = entity.excludedReason
        if (_tmpExcludedReason == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpExcludedReason)
        }
        // correctionReason is bound at 16, and a null value gives SQL NULL.
        val _tmpCorrectionReason: String? = entity.correctionReason
        if (_tmpCorrectionReason == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpCorrectionReason)
        }
        // The three URI strings at indexes 17 to 19 are stored as plain text, and a null value
        // becomes SQL NULL.
        val _tmpHandwrittenAppUri: String? = entity.handwrittenAppUri
        if (_tmpHandwrittenAppUri == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpHandwrittenAppUri)
        }
        val _tmpPaymentScreenshotUri: String? = entity.paymentScreenshotUri
        if (_tmpPaymentScreenshotUri == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpPaymentScreenshotUri)
        }
        val _tmpUploadedCertificateUri: String? = entity.uploadedCertificateUri
        if (_tmpUploadedCertificateUri == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpUploadedCertificateUri)
        }
        // The timestamp sits at index 20, between nullable text columns. Positions follow the
        // column list, not the field types. It is a non-null Long, so it is bound without a check.
        statement.bindLong(20, entity.timestamp)
        // rejectionReason is the last column, at index 21, so this binding closes the 21
        // placeholders of the INSERT.
        val _tmpRejectionReason: String? = entity.rejectionReason
        if (_tmpRejectionReason == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpRejectionReason)
        }
      }
    }
    // This adapter mirrors the application adapter with seven columns. All FamilyDetail fields are
    // non-null, so no bindNull branches are needed.
    this.__insertAdapterOfFamilyDetail = object : EntityInsertAdapter<FamilyDetail>() {
      // nullif(?, 0) works as in the application insert: id 0 lets the database assign the key,
      // and any other id replaces the existing row with that key.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `family_details` (`id`,`panchayat`,`wardNo`,`headOfFamilyName`,`fatherHusbandName`,`familyId`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Indexes 1 to 7 follow the column order id, panchayat, wardNo, headOfFamilyName,
      // fatherHusbandName, familyId and timestamp.
      protected override fun bind(statement: SQLiteStatement, entity: FamilyDetail) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.panchayat)
        // wardNo is stored as an integer. The ward filters in getFamilyDetailsByPanchayatAndWard
        // and searchFamilyId also bind it with bindLong, so the comparisons are between integers.
        statement.bindLong(3, entity.wardNo.toLong())
        statement.bindText(4, entity.headOfFamilyName)
        statement.bindText(5, entity.fatherHusbandName)
        statement.bindText(6, entity.familyId)
        // The timestamp is the key that getAllFamilyDetailsFlow sorts on.
        statement.bindLong(7, entity.timestamp)
      }
    }
    // Handles one entity per call in updateApplication. With OR ABORT, a constraint conflict stops
    // the statement and raises an error instead of replacing another row.
    this.__updateAdapterOfErorApplication = object : EntityDeleteOrUpdateAdapter<ErorApplication>() {
      // There are 22 placeholders: 21 in SET plus the id in WHERE. SET `id` = ? writes the same id
      // back, so the key does not change. If no row has that id, nothing is updated and no error
      // is raised.
      protected override fun createQuery(): String = "UPDATE OR ABORT `eror_applications` SET `id` = ?,`applicantName` = ?,`headOfFamilyName` = ?,`familyId` = ?,`address` = ?,`phone` = ?,`panchayat` = ?,`documentUrl` = ?,`trackingId` = ?,`status` = ?,`applicationType` = ?,`includedName` = ?,`includedReason` = ?,`excludedName` = ?,`excludedReason` = ?,`correctionReason` = ?,`handwrittenAppUri` = ?,`paymentScreenshotUri` = ?,`uploadedCertificateUri` = ?,`timestamp` = ?,`rejectionReason` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ErorApplication) {
        // Index 1 sets the id column to the entity's own id. Index 22 below binds the same value
        // for the WHERE clause.
        statement.bindLong(1, entity.id.toLong())
        // Indexes 2 to 21 repeat the insert adapter's order exactly, because the SET list names
        // the columns in the same sequence.
        statement.bindText(2, entity.applicantName)
        statement.bindText(3, entity.headOfFamilyName)
        statement.bindText(4, entity.familyId)
        statement.bindText(5, entity.address)
        statement.bindText(6, entity.phone)
        statement.bindText(7, entity.panchayat)
        statement.bindText(8, entity.documentUrl)
        statement.bindText(9, entity.trackingId)
        statement.bindText(10, entity.status)
        statement.bindText(11, entity.applicationType)
        // Nullable fields are written as NULL when absent, so an update can clear a value that was
        // set earlier.
        val _tmpIncludedName: String? = entity.includedName
        if (_tmpIncludedName == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpIncludedName)
        }
        val _tmpIncludedReason: String? = entity.includedReason
        if (_tmpIncludedReason == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpIncludedReason)
        }
        val _tmpExcludedName: String? = entity.excludedName
        if (_tmpExcludedName == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpExcludedName)
        }
        val _tmpExcludedReason: String? = entity.excludedReason
        if (_tmpExcludedReason == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpExcludedReason)
        }
        val _tmpCorrectionReason: String? = entity.correctionReason
        if (_tmpCorrectionReason == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpCorrectionReason)
        }
        // The URI columns at 17 to 19 follow the same pattern: null clears the stored text.
        val _tmpHandwrittenAppUri: String? = entity.handwrittenAppUri
        if (_tmpHandwrittenAppUri == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpHandwrittenAppUri)
        }
        val _tmpPaymentScreenshotUri: String? = entity.paymentScreenshotUri
        if (_tmpPaymentScreenshotUri == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpPaymentScreenshotUri)
        }
        val _tmpUploadedCertificateUri: String? = entity.uploadedCertificateUri
        if (_tmpUploadedCertificateUri == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpUploadedCertificateUri)
        }
        // The timestamp at index 20 is overwritten as well, so an update changes this row's
        // position in the timestamp-ordered lists below.
        statement.bindLong(20, entity.timestamp)
        val _tmpRejectionReason: String? = entity.rejectionReason
        if (_tmpRejectionReason == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpRejectionReason)
        }
        // This is the WHERE placeholder. An entity with id 7 yields SET id = 7, … WHERE id = 7.
        statement.bindLong(22, entity.id.toLong())
      }
    }
  }

  /**
   * The flags passed to performSuspending are read-only false and in-transaction true, so the
   * insert runs on a writer connection inside a transaction. A conflict on the key replaces the
   * old row and does not throw.
   */
  public override suspend fun insertApplication(application: ErorApplication): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfErorApplication.insert(_connection, application)
  }

  /**
   * Each call inserts one family row in its own write transaction.
   */
  public override suspend fun insertFamilyDetail(familyDetail: FamilyDetail): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFamilyDetail.insert(_connection, familyDetail)
  }

  /**
   * The whole list goes through the adapter inside one transaction, so an exception partway
   * through rolls back the rows already inserted in this call. An empty list writes nothing.
   */
  public override suspend fun insertFamilyDetails(familyDetails: List<FamilyDetail>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFamilyDetail.insert(_connection, familyDetails)
  }

  /**
   * The adapter's handle call reports how many rows it changed, but that count is discarded here.
   * The caller cannot tell whether a row with the entity's id existed.
   */
  public override suspend fun updateApplication(application: ErorApplication): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfErorApplication.handle(_connection, application)
  }

  /**
   * The returned Flow emits the full list, newest first. It emits again after any write to
   * eror_applications through this database, including writes from insertApplication,
   * updateApplication and deleteApplicationByTrackingId.
   */
  public override fun getAllApplications(): Flow<List<ErorApplication>> {
    // DESC puts the largest timestamp first. Rows with equal timestamps come back in no guaranteed
    // order.
    val _sql: String = "SELECT * FROM eror_applications ORDER BY timestamp DESC"
    // The table array tells Room which table changes trigger a re-query. The false argument means
    // the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("eror_applications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement even if a column lookup or row conversion
      // throws.
      try {
        // Columns are found by name, so the SELECT * column order does not matter. A missing
        // column makes getColumnIndexOrThrow throw before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfApplicantName: Int = getColumnIndexOrThrow(_stmt, "applicantName")
        val _columnIndexOfHeadOfFamilyName: Int = getColumnIndexOrThrow(_stmt, "headOfFamilyName")
        val _columnIndexOfFamilyId: Int = getColumnIndexOrThrow(_stmt, "familyId")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfPanchayat: Int = getColumnIndexOrThrow(_stmt, "panchayat")
        val _columnIndexOfDocumentUrl: Int = getColumnIndexOrThrow(_stmt, "documentUrl")
        val _columnIndexOfTrackingId: Int = getColumnIndexOrThrow(_stmt, "trackingId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfApplicationType: Int = getColumnIndexOrThrow(_stmt, "applicationType")
        val _columnIndexOfIncludedName: Int = getColumnIndexOrThrow(_stmt, "includedName")
        val _columnIndexOfIncludedReason: Int = getColumnIndexOrThrow(_stmt, "includedReason")
        val _columnIndexOfExcludedName: Int = getColumnIndexOrThrow(_stmt, "excludedName")
        val _columnIndexOfExcludedReason: Int = getColumnIndexOrThrow(_stmt, "excludedReason")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correctionReason")
        val _columnIndexOfHandwrittenAppUri: Int = getColumnIndexOrThrow(_stmt, "handwrittenAppUri")
        val _columnIndexOfPaymentScreenshotUri: Int = getColumnIndexOrThrow(_stmt, "paymentScreenshotUri")
        val _columnIndexOfUploadedCertificateUri: Int = getColumnIndexOrThrow(_stmt, "uploadedCertificateUri")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfRejectionReason: Int = getColumnIndexOrThrow(_stmt, "rejectionReason")
        // An empty table leaves the loop without adding anything, so the Flow emits an empty list,
        // not null.
        val _result: MutableList<ErorApplication> = mutableListOf()
        // step moves to the next row and returns false after the last one. The statement is read
        // forward once.
        while (_stmt.step()) {
          val _item: ErorApplication
          val _tmpId: Int
          // The id is read as Long and narrowed with toInt, which keeps only the low 32 bits. For
          // example, 4294967297 would come back as 1.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpApplicantName: String
          // Columns mapped to non-null properties are read with getText without an isNull check.
          _tmpApplicantName = _stmt.getText(_columnIndexOfApplicantName)
          val _tmpHeadOfFamilyName: String
          _tmpHeadOfFamilyName = _stmt.getText(_columnIndexOfHeadOfFamilyName)
          val _tmpFamilyId: String
          _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId)
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpPanchayat: String
          _tmpPanchayat = _stmt.getText(_columnIndexOfPanchayat)
          val _tmpDocumentUrl: String
          _tmpDocumentUrl = _stmt.getText(_columnIndexOfDocumentUrl)
          val _tmpTrackingId: String
          _tmpTrackingId = _stmt.getText(_columnIndexOfTrackingId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpApplicationType: String
          _tmpApplicationType = _stmt.getText(_columnIndexOfApplicationType)
          // For nullable properties the value is checked with isNull first, so SQL NULL becomes
          // Kotlin null and is not read as text.
          val _tmpIncludedName: String?
          if (_stmt.isNull(_columnIndexOfIncludedName)) {
            _tmpIncludedName = null
          } else {
            _tmpIncludedName = _stmt.getText(_columnIndexOfIncludedName)
          }
          val _tmpIncludedReason: String?
          if (_stmt.isNull(_columnIndexOfIncludedReason)) {
            _tmpIncludedReason = null
          } else {
            _tmpIncludedReason = _stmt.getText(_columnIndexOfIncludedReason)
          }
          val _tmpExcludedName: String?
          if (_stmt.isNull(_columnIndexOfExcludedName)) {
            _tmpExcludedName = null
          } else {
            _tmpExcludedName = _stmt.getText(_columnIndexOfExcludedName)
          }
          val _tmpExcludedReason: String?
          if (_stmt.isNull(_columnIndexOfExcludedReason)) {
            _tmpExcludedReason = null
          } else {
            _tmpExcludedReason = _stmt.getText(_columnIndexOfExcludedReason)
          }
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpHandwrittenAppUri: String?
          if (_stmt.isNull(_columnIndexOfHandwrittenAppUri)) {
            _tmpHandwrittenAppUri = null
          } else {
            _tmpHandwrittenAppUri = _stmt.getText(_columnIndexOfHandwrittenAppUri)
          }
          val _tmpPaymentScreenshotUri: String?
          if (_stmt.isNull(_columnIndexOfPaymentScreenshotUri)) {
            _tmpPaymentScreenshotUri = null
          } else {
            _tmpPaymentScreenshotUri = _stmt.getText(_columnIndexOfPaymentScreenshotUri)
          }
          val _tmpUploadedCertificateUri: String?
          if (_stmt.isNull(_columnIndexOfUploadedCertificateUri)) {
            _tmpUploadedCertificateUri = null
          } else {
            _tmpUploadedCertificateUri = _stmt.getText(_columnIndexOfUploadedCertificateUri)
          }
          val _tmpTimestamp: Long
          // The timestamp is read as a full Long, with no narrowing.
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpRejectionReason: String?
          if (_stmt.isNull(_columnIndexOfRejectionReason)) {
            _tmpRejectionReason = null
          } else {
            _tmpRejectionReason = _stmt.getText(_columnIndexOfRejectionReason)
          }
          // The arguments are positional, so they must follow the ErorApplication constructor
          // order, which here matches the column order of the insert.
          _item =
              ErorApplication(_tmpId,_tmpApplicantName,_tmpHeadOfFamilyName,_tmpFamilyId,_tmpAddress,_tmpPhone,_tmpPanchayat,_tmpDocumentUrl,_tmpTrackingId,_tmpStatus,_tmpApplicationType,_tmpIncludedName,_tmpIncludedReason,_tmpExcludedName,_tmpExcludedReason,_tmpCorrectionReason,_tmpHandwrittenAppUri,_tmpPaymentScreenshotUri,_tmpUploadedCertificateUri,_tmpTimestamp,_tmpRejectionReason)
          _result.add(_item)
        }
        // The last expression in the try block is the lambda's result. It becomes the value the
        // Flow emits.
        _result
      } finally {
        // The statement is closed here on every pass, so each re-run of the Flow prepares a fresh
        // one.
        _stmt.close()
      }
    }
  }

  /**
   * This filters getAllApplications to a single panchayat value. It keeps the same newest-first
   * order and re-emits on any change to eror_applications, even changes to rows of other
   * panchayats.
   */
  public override fun getApplicationsByPanchayat(panchayat: String): Flow<List<ErorApplication>> {
    val _sql: String = "SELECT * FROM eror_applications WHERE panchayat = ? ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("eror_applications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Bind positions start at 1. There is only one parameter here.
      var _argIndex: Int = 1
      try {
        // The panchayat is matched with SQL `=`, so only rows whose stored text equals the
        // argument under the column's collation are returned.
        _stmt.bindText(_argIndex, panchayat)
        // The lookups and row conversion below are the same as in getAllApplications. If the
        // entity changes, each copy has to be updated.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfApplicantName: Int = getColumnIndexOrThrow(_stmt, "applicantName")
        val _columnIndexOfHeadOfFamilyName: Int = getColumnIndexOrThrow(_stmt, "headOfFamilyName")
        val _columnIndexOfFamilyId: Int = getColumnIndexOrThrow(_stmt, "familyId")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfPanchayat: Int = getColumnIndexOrThrow(_stmt, "panchayat")
        val _columnIndexOfDocumentUrl: Int = getColumnIndexOrThrow(_stmt, "documentUrl")
        val _columnIndexOfTrackingId: Int = getColumnIndexOrThrow(_stmt, "trackingId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfApplicationType: Int = getColumnIndexOrThrow(_stmt, "applicationType")
        val _columnIndexOfIncludedName: Int = getColumnIndexOrThrow(_stmt, "includedName")
        val _columnIndexOfIncludedReason: Int = getColumnIndexOrThrow(_stmt, "includedReason")
        val _columnIndexOfExcludedName: Int = getColumnIndexOrThrow(_stmt, "excludedName")
        val _columnIndexOfExcludedReason: Int = getColumnIndexOrThrow(_stmt, "excludedReason")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correctionReason")
        val _columnIndexOfHandwrittenAppUri: Int = getColumnIndexOrThrow(_stmt, "handwrittenAppUri")
        val _columnIndexOfPaymentScreenshotUri: Int = getColumnIndexOrThrow(_stmt, "paymentScreenshotUri")
        val _columnIndexOfUploadedCertificateUri: Int = getColumnIndexOrThrow(_stmt, "uploadedCertificateUri")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfRejectionReason: Int = getColumnIndexOrThrow(_stmt, "rejectionReason")
        // With no matching rows, the list is empty.
        val _result: MutableList<ErorApplication> = mutableListOf()
        while (_stmt.step()) {
          val _item: ErorApplication
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpApplicantName: String
          _tmpApplicantName = _stmt.getText(_columnIndexOfApplicantName)
          val _tmpHeadOfFamilyName: String
          _tmpHeadOfFamilyName = _stmt.getText(_columnIndexOfHeadOfFamilyName)
          val _tmpFamilyId: String
          _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId)
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpPanchayat: String
          _tmpPanchayat = _stmt.getText(_columnIndexOfPanchayat)
          val _tmpDocumentUrl: String
          _tmpDocumentUrl = _stmt.getText(_columnIndexOfDocumentUrl)
          val _tmpTrackingId: String
          _tmpTrackingId = _stmt.getText(_columnIndexOfTrackingId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpApplicationType: String
          _tmpApplicationType = _stmt.getText(_columnIndexOfApplicationType)
          val _tmpIncludedName: String?
          if (_stmt.isNull(_columnIndexOfIncludedName)) {
            _tmpIncludedName = null
          } else {
            _tmpIncludedName = _stmt.getText(_columnIndexOfIncludedName)
          }
          val _tmpIncludedReason: String?
          if (_stmt.isNull(_columnIndexOfIncludedReason)) {
            _tmpIncludedReason = null
          } else {
            _tmpIncludedReason = _stmt.getText(_columnIndexOfIncludedReason)
          }
          val _tmpExcludedName: String?
          if (_stmt.isNull(_columnIndexOfExcludedName)) {
            _tmpExcludedName = null
          } else {
            _tmpExcludedName = _stmt.getText(_columnIndexOfExcludedName)
          }
          val _tmpExcludedReason: String?
          if (_stmt.isNull(_columnIndexOfExcludedReason)) {
            _tmpExcludedReason = null
          } else {
            _tmpExcludedReason = _stmt.getText(_columnIndexOfExcludedReason)
          }
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpHandwrittenAppUri: String?
          if (_stmt.isNull(_columnIndexOfHandwrittenAppUri)) {
            _tmpHandwrittenAppUri = null
          } else {
            _tmpHandwrittenAppUri = _stmt.getText(_columnIndexOfHandwrittenAppUri)
          }
          val _tmpPaymentScreenshotUri: String?
          if (_stmt.isNull(_columnIndexOfPaymentScreenshotUri)) {
            _tmpPaymentScreenshotUri = null
          } else {
            _tmpPaymentScreenshotUri = _stmt.getText(_columnIndexOfPaymentScreenshotUri)
          }
          val _tmpUploadedCertificateUri: String?
          if (_stmt.isNull(_columnIndexOfUploadedCertificateUri)) {
            _tmpUploadedCertificateUri = null
          } else {
            _tmpUploadedCertificateUri = _stmt.getText(_columnIndexOfUploadedCertificateUri)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpRejectionReason: String?
          if (_stmt.isNull(_columnIndexOfRejectionReason)) {
            _tmpRejectionReason = null
          } else {
            _tmpRejectionReason = _stmt.getText(_columnIndexOfRejectionReason)
          }
          // The same positional constructor call as in getAllApplications builds each matching
          // row.
          _item =
              ErorApplication(_tmpId,_tmpApplicantName,_tmpHeadOfFamilyName,_tmpFamilyId,_tmpAddress,_tmpPhone,_tmpPanchayat,_tmpDocumentUrl,_tmpTrackingId,_tmpStatus,_tmpApplicationType,_tmpIncludedName,_tmpIncludedReason,_tmpExcludedName,_tmpExcludedReason,_tmpCorrectionReason,_tmpHandwrittenAppUri,_tmpPaymentScreenshotUri,_tmpUploadedCertificateUri,_tmpTimestamp,_tmpRejectionReason)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed whether the query ends normally or throws.
        _stmt.close()
      }
    }
  }

  /**
   * This is a one-time read. It returns the first row with this tracking id, or null if there is
   * none.
   */
  public override suspend fun getApplicationByTrackingId(trackingId: String): ErorApplication? {
    // LIMIT 1 with no ORDER BY means that, if several rows share a tracking id, which one is
    // returned is not defined.
    val _sql: String = "SELECT * FROM eror_applications WHERE trackingId = ? LIMIT 1"
    // The flags are read-only true and in-transaction false: a single SELECT on a reader
    // connection.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // The tracking id is matched exactly with `=`.
        _stmt.bindText(_argIndex, trackingId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfApplicantName: Int = getColumnIndexOrThrow(_stmt, "applicantName")
        val _columnIndexOfHeadOfFamilyName: Int = getColumnIndexOrThrow(_stmt, "headOfFamilyName")
        val _columnIndexOfFamilyId: Int = getColumnIndexOrThrow(_stmt, "familyId")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfPanchayat: Int = getColumnIndexOrThrow(_stmt, "panchayat")
        val _columnIndexOfDocumentUrl: Int = getColumnIndexOrThrow(_stmt, "documentUrl")
        val _columnIndexOfTrackingId: Int = getColumnIndexOrThrow(_stmt, "trackingId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfApplicationType: Int = getColumnIndexOrThrow(_stmt, "applicationType")
        val _columnIndexOfIncludedName: Int = getColumnIndexOrThrow(_stmt, "includedName")
        val _columnIndexOfIncludedReason: Int = getColumnIndexOrThrow(_stmt, "includedReason")
        val _columnIndexOfExcludedName: Int = getColumnIndexOrThrow(_stmt, "excludedName")
        val _columnIndexOfExcludedReason: Int = getColumnIndexOrThrow(_stmt, "excludedReason")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correctionReason")
        val _columnIndexOfHandwrittenAppUri: Int = getColumnIndexOrThrow(_stmt, "handwrittenAppUri")
        val _columnIndexOfPaymentScreenshotUri: Int = getColumnIndexOrThrow(_stmt, "paymentScreenshotUri")
        val _columnIndexOfUploadedCertificateUri: Int = getColumnIndexOrThrow(_stmt, "uploadedCertificateUri")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfRejectionReason: Int = getColumnIndexOrThrow(_stmt, "rejectionReason")
        // _result is assigned exactly once on either branch below, so it can be a val.
        val _result: ErorApplication?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpApplicantName: String
          _tmpApplicantName = _stmt.getText(_columnIndexOfApplicantName)
          val _tmpHeadOfFamilyName: String
          _tmpHeadOfFamilyName = _stmt.getText(_columnIndexOfHeadOfFamilyName)
          val _tmpFamilyId: String
          _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId)
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpPanchayat: String
          _tmpPanchayat = _stmt.getText(_columnIndexOfPanchayat)
          val _tmpDocumentUrl: String
          _tmpDocumentUrl = _stmt.getText(_columnIndexOfDocumentUrl)
          val _tmpTrackingId: String
          _tmpTrackingId = _stmt.getText(_columnIndexOfTrackingId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpApplicationType: String
          _tmpApplicationType = _stmt.getText(_columnIndexOfApplicationType)
          val _tmpIncludedName: String?
          if (_stmt.isNull(_columnIndexOfIncludedName)) {
            _tmpIncludedName = null
          } else {
            _tmpIncludedName = _stmt.getText(_columnIndexOfIncludedName)
          }
          val _tmpIncludedReason: String?
          if (_stmt.isNull(_columnIndexOfIncludedReason)) {
            _tmpIncludedReason = null
          } else {
            _tmpIncludedReason = _stmt.getText(_columnIndexOfIncludedReason)
          }
          val _tmpExcludedName: String?
          if (_stmt.isNull(_columnIndexOfExcludedName)) {
            _tmpExcludedName = null
          } else {
            _tmpExcludedName = _stmt.getText(_columnIndexOfExcludedName)
          }
          val _tmpExcludedReason: String?
          if (_stmt.isNull(_columnIndexOfExcludedReason)) {
            _tmpExcludedReason = null
          } else {
            _tmpExcludedReason = _stmt.getText(_columnIndexOfExcludedReason)
          }
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpHandwrittenAppUri: String?
          if (_stmt.isNull(_columnIndexOfHandwrittenAppUri)) {
            _tmpHandwrittenAppUri = null
          } else {
            _tmpHandwrittenAppUri = _stmt.getText(_columnIndexOfHandwrittenAppUri)
          }
          val _tmpPaymentScreenshotUri: String?
          if (_stmt.isNull(_columnIndexOfPaymentScreenshotUri)) {
            _tmpPaymentScreenshotUri = null
          } else {
            _tmpPaymentScreenshotUri = _stmt.getText(_columnIndexOfPaymentScreenshotUri)
          }
          val _tmpUploadedCertificateUri: String?
          if (_stmt.isNull(_columnIndexOfUploadedCertificateUri)) {
            _tmpUploadedCertificateUri = null
          } else {
            _tmpUploadedCertificateUri = _stmt.getText(_columnIndexOfUploadedCertificateUri)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpRejectionReason: String?
          if (_stmt.isNull(_columnIndexOfRejectionReason)) {
            _tmpRejectionReason = null
          } else {
            _tmpRejectionReason = _stmt.getText(_columnIndexOfRejectionReason)
          }
          // At most one row is read. The statement is never stepped a second time.
          _result =
              ErorApplication(_tmpId,_tmpApplicantName,_tmpHeadOfFamilyName,_tmpFamilyId,_tmpAddress,_tmpPhone,_tmpPanchayat,_tmpDocumentUrl,_tmpTrackingId,_tmpStatus,_tmpApplicationType,_tmpIncludedName,_tmpIncludedReason,_tmpExcludedName,_tmpExcludedReason,_tmpCorrectionReason,_tmpHandwrittenAppUri,_tmpPaymentScreenshotUri,_tmpUploadedCertificateUri,_tmpTimestamp,_tmpRejectionReason)
        } else {
          // A missing tracking id gives null here. It does not throw.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This reads every application once. It has no ORDER BY, unlike getAllApplications, so callers
   * should not rely on the order of the list.
   */
  public override suspend fun getAllApplicationsList(): List<ErorApplication> {
    // All 21 columns of every row are loaded into memory in one list.
    val _sql: String = "SELECT * FROM eror_applications"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfApplicantName: Int = getColumnIndexOrThrow(_stmt, "applicantName")
        val _columnIndexOfHeadOfFamilyName: Int = getColumnIndexOrThrow(_stmt, "headOfFamilyName")
        val _columnIndexOfFamilyId: Int = getColumnIndexOrThrow(_stmt, "familyId")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfPanchayat: Int = getColumnIndexOrThrow(_stmt, "panchayat")
        val _columnIndexOfDocumentUrl: Int = getColumnIndexOrThrow(_stmt, "documentUrl")
        val _columnIndexOfTrackingId: Int = getColumnIndexOrThrow(_stmt, "trackingId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfApplicationType: Int = getColumnIndexOrThrow(_stmt, "applicationType")
        val _columnIndexOfIncludedName: Int = getColumnIndexOrThrow(_stmt, "includedName")
        val _columnIndexOfIncludedReason: Int = getColumnIndexOrThrow(_stmt, "includedReason")
        val _columnIndexOfExcludedName: Int = getColumnIndexOrThrow(_stmt, "excludedName")
        val _columnIndexOfExcludedReason: Int = getColumnIndexOrThrow(_stmt, "excludedReason")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correctionReason")
        val _columnIndexOfHandwrittenAppUri: Int = getColumnIndexOrThrow(_stmt, "handwrittenAppUri")
        val _columnIndexOfPaymentScreenshotUri: Int = getColumnIndexOrThrow(_stmt, "paymentScreenshotUri")
        val _columnIndexOfUploadedCertificateUri: Int = getColumnIndexOrThrow(_stmt, "uploadedCertificateUri")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfRejectionReason: Int = getColumnIndexOrThrow(_stmt, "rejectionReason")
        // An empty table yields an empty list.
        val _result: MutableList<ErorApplication> = mutableListOf()
        while (_stmt.step()) {
          val _item: ErorApplication
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpApplicantName: String
          _tmpApplicantName = _stmt.getText(_columnIndexOfApplicantName)
          val _tmpHeadOfFamilyName: String
          _tmpHeadOfFamilyName = _stmt.getText(_columnIndexOfHeadOfFamilyName)
          val _tmpFamilyId: String
          _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId)
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpPanchayat: String
          _tmpPanchayat = _stmt.getText(_columnIndexOfPanchayat)
          val _tmpDocumentUrl: String
          _tmpDocumentUrl = _stmt.getText(_columnIndexOfDocumentUrl)
          val _tmpTrackingId: String
          _tmpTrackingId = _stmt.getText(_columnIndexOfTrackingId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpApplicationType: String
          _tmpApplicationType = _stmt.getText(_columnIndexOfApplicationType)
          val _tmpIncludedName: String?
          if (_stmt.isNull(_columnIndexOfIncludedName)) {
            _tmpIncludedName = null
          } else {
            _tmpIncludedName = _stmt.getText(_columnIndexOfIncludedName)
          }
          val _tmpIncludedReason: String?
          if (_stmt.isNull(_columnIndexOfIncludedReason)) {
            _tmpIncludedReason = null
          } else {
            _tmpIncludedReason = _stmt.getText(_columnIndexOfIncludedReason)
          }
          val _tmpExcludedName: String?
          if (_stmt.isNull(_columnIndexOfExcludedName)) {
            _tmpExcludedName = null
          } else {
            _tmpExcludedName = _stmt.getText(_columnIndexOfExcludedName)
          }
          val _tmpExcludedReason: String?
          if (_stmt.isNull(_columnIndexOfExcludedReason)) {
            _tmpExcludedReason = null
          } else {
            _tmpExcludedReason = _stmt.getText(_columnIndexOfExcludedReason)
          }
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpHandwrittenAppUri: String?
          if (_stmt.isNull(_columnIndexOfHandwrittenAppUri)) {
            _tmpHandwrittenAppUri = null
          } else {
            _tmpHandwrittenAppUri = _stmt.getText(_columnIndexOfHandwrittenAppUri)
          }
          val _tmpPaymentScreenshotUri: String?
          if (_stmt.isNull(_columnIndexOfPaymentScreenshotUri)) {
            _tmpPaymentScreenshotUri = null
          } else {
            _tmpPaymentScreenshotUri = _stmt.getText(_columnIndexOfPaymentScreenshotUri)
          }
          val _tmpUploadedCertificateUri: String?
          if (_stmt.isNull(_columnIndexOfUploadedCertificateUri)) {
            _tmpUploadedCertificateUri = null
          } else {
            _tmpUploadedCertificateUri = _stmt.getText(_columnIndexOfUploadedCertificateUri)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpRejectionReason: String?
          if (_stmt.isNull(_columnIndexOfRejectionReason)) {
            _tmpRejectionReason = null
          } else {
            _tmpRejectionReason = _stmt.getText(_columnIndexOfRejectionReason)
          }
          // The row is rebuilt with the same field order used in the other application readers.
          _item =
              ErorApplication(_tmpId,_tmpApplicantName,_tmpHeadOfFamilyName,_tmpFamilyId,_tmpAddress,_tmpPhone,_tmpPanchayat,_tmpDocumentUrl,_tmpTrackingId,_tmpStatus,_tmpApplicationType,_tmpIncludedName,_tmpIncludedReason,_tmpExcludedName,_tmpExcludedReason,_tmpCorrectionReason,_tmpHandwrittenAppUri,_tmpPaymentScreenshotUri,_tmpUploadedCertificateUri,_tmpTimestamp,_tmpRejectionReason)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The result is the number of rows in eror_applications, read once.
   */
  public override suspend fun getCount(): Int {
    // COUNT(*) returns exactly one row, even for an empty table. In that case the value read is 0.
    val _sql: String = "SELECT COUNT(*) FROM eror_applications"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // The else branch covers a statement that yields no row and also gives 0.
        if (_stmt.step()) {
          val _tmp: Int
          // Result columns are numbered from 0, unlike bind parameters, which start at 1. COUNT(*)
          // is the only column, so it is index 0. The count is narrowed to Int with toInt.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The Flow emits all family rows, newest first, and emits again when family_details changes
   * through this database.
   */
  public override fun getAllFamilyDetailsFlow(): Flow<List<FamilyDetail>> {
    val _sql: String = "SELECT * FROM family_details ORDER BY timestamp DESC"
    // Only family_details is observed. Writes to eror_applications do not trigger a new emission.
    return createFlow(__db, false, arrayOf("family_details")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPanchayat: Int = getColumnIndexOrThrow(_stmt, "panchayat")
        // Unlike the application readers, the family readers also resolve wardNo, an integer
        // column.
        val _columnIndexOfWardNo: Int = getColumnIndexOrThrow(_stmt, "wardNo")
        val _columnIndexOfHeadOfFamilyName: Int = getColumnIndexOrThrow(_stmt, "headOfFamilyName")
        val _columnIndexOfFatherHusbandName: Int = getColumnIndexOrThrow(_stmt, "fatherHusbandName")
        val _columnIndexOfFamilyId: Int = getColumnIndexOrThrow(_stmt, "familyId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<FamilyDetail> = mutableListOf()
        while (_stmt.step()) {
          val _item: FamilyDetail
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpPanchayat: String
          _tmpPanchayat = _stmt.getText(_columnIndexOfPanchayat)
          val _tmpWardNo: Int
          // wardNo is read as Long and narrowed to Int with toInt, the same way it was widened
          // when bound.
          _tmpWardNo = _stmt.getLong(_columnIndexOfWardNo).toInt()
          val _tmpHeadOfFamilyName: String
          _tmpHeadOfFamilyName = _stmt.getText(_columnIndexOfHeadOfFamilyName)
          val _tmpFatherHusbandName: String
          _tmpFatherHusbandName = _stmt.getText(_columnIndexOfFatherHusbandName)
          val _tmpFamilyId: String
          _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          // The arguments follow the FamilyDetail constructor order, which matches the insert
          // adapter's column order.
          _item =
              FamilyDetail(_tmpId,_tmpPanchayat,_tmpWardNo,_tmpHeadOfFamilyName,_tmpFatherHusbandName,_tmpFamilyId,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This is a one-time read of the families in one ward of one panchayat, newest first.
   */
  public override suspend fun getFamilyDetailsByPanchayatAndWard(panchayat: String, wardNo: Int):
      List<FamilyDetail> {
    val _sql: String =
        "SELECT * FROM family_details WHERE panchayat = ? AND wardNo = ? ORDER BY timestamp DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The parameters are bound in the order their ? placeholders appear in the SQL: panchayat at
      // 1, then wardNo at 2.
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, panchayat)
        _argIndex = 2
        // The ward number is widened to Long. For example, ward 5 is bound as 5L and compared with
        // the integer column.
        _stmt.bindLong(_argIndex, wardNo.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPanchayat: Int = getColumnIndexOrThrow(_stmt, "panchayat")
        val _columnIndexOfWardNo: Int = getColumnIndexOrThrow(_stmt, "wardNo")
        val _columnIndexOfHeadOfFamilyName: Int = getColumnIndexOrThrow(_stmt, "headOfFamilyName")
        val _columnIndexOfFatherHusbandName: Int = getColumnIndexOrThrow(_stmt, "fatherHusbandName")
        val _columnIndexOfFamilyId: Int = getColumnIndexOrThrow(_stmt, "familyId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        // If no family matches both values, the result is an empty list, not null.
        val _result: MutableList<FamilyDetail> = mutableListOf()
        while (_stmt.step()) {
          val _item: FamilyDetail
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpPanchayat: String
          _tmpPanchayat = _stmt.getText(_columnIndexOfPanchayat)
          val _tmpWardNo: Int
          _tmpWardNo = _stmt.getLong(_columnIndexOfWardNo).toInt()
          val _tmpHeadOfFamilyName: String
          _tmpHeadOfFamilyName = _stmt.getText(_columnIndexOfHeadOfFamilyName)
          val _tmpFatherHusbandName: String
          _tmpFatherHusbandName = _stmt.getText(_columnIndexOfFatherHusbandName)
          val _tmpFamilyId: String
          _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item =
              FamilyDetail(_tmpId,_tmpPanchayat,_tmpWardNo,_tmpHeadOfFamilyName,_tmpFatherHusbandName,_tmpFamilyId,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This looks for one family by exact panchayat, ward, head name and father or husband name, and
   * returns the stored row or null.
   */
  public override suspend fun searchFamilyId(
    panchayat: String,
    wardNo: Int,
    headName: String,
    fatherName: String,
  ): FamilyDetail? {
    // All four conditions must hold. The names are compared with `=`, so spacing or spelling that
    // differs from the stored text gives no match. LIMIT 1 with no ORDER BY leaves the choice
    // among duplicate matches undefined.
    val _sql: String =
        "SELECT * FROM family_details WHERE panchayat = ? AND wardNo = ? AND headOfFamilyName = ? AND fatherHusbandName = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The binding order matches the placeholders: panchayat at 1, wardNo at 2, headName at 3 and
      // fatherName at 4.
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, panchayat)
        _argIndex = 2
        // The ward is bound as an integer, the same as in getFamilyDetailsByPanchayatAndWard.
        _stmt.bindLong(_argIndex, wardNo.toLong())
        _argIndex = 3
        // headName is compared with the headOfFamilyName column.
        _stmt.bindText(_argIndex, headName)
        _argIndex = 4
        // fatherName is compared with the fatherHusbandName column.
        _stmt.bindText(_argIndex, fatherName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPanchayat: Int = getColumnIndexOrThrow(_stmt, "panchayat")
        val _columnIndexOfWardNo: Int = getColumnIndexOrThrow(_stmt, "wardNo")
        val _columnIndexOfHeadOfFamilyName: Int = getColumnIndexOrThrow(_stmt, "headOfFamilyName")
        val _columnIndexOfFatherHusbandName: Int = getColumnIndexOrThrow(_stmt, "fatherHusbandName")
        val _columnIndexOfFamilyId: Int = getColumnIndexOrThrow(_stmt, "familyId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        // This is assigned once below: a FamilyDetail if a row is found, null otherwise.
        val _result: FamilyDetail?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpPanchayat: String
          _tmpPanchayat = _stmt.getText(_columnIndexOfPanchayat)
          val _tmpWardNo: Int
          _tmpWardNo = _stmt.getLong(_columnIndexOfWardNo).toInt()
          val _tmpHeadOfFamilyName: String
          _tmpHeadOfFamilyName = _stmt.getText(_columnIndexOfHeadOfFamilyName)
          val _tmpFatherHusbandName: String
          _tmpFatherHusbandName = _stmt.getText(_columnIndexOfFatherHusbandName)
          val _tmpFamilyId: String
          _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _result =
              FamilyDetail(_tmpId,_tmpPanchayat,_tmpWardNo,_tmpHeadOfFamilyName,_tmpFatherHusbandName,_tmpFamilyId,_tmpTimestamp)
        } else {
          // No match gives null. It does not throw.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This reads every family once, in no defined order, since the SQL has no ORDER BY.
   */
  public override suspend fun getAllFamilyDetailsList(): List<FamilyDetail> {
    // No filter is applied, so the size of the list equals the number of rows in family_details.
    val _sql: String = "SELECT * FROM family_details"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPanchayat: Int = getColumnIndexOrThrow(_stmt, "panchayat")
        val _columnIndexOfWardNo: Int = getColumnIndexOrThrow(_stmt, "wardNo")
        val _columnIndexOfHeadOfFamilyName: Int = getColumnIndexOrThrow(_stmt, "headOfFamilyName")
        val _columnIndexOfFatherHusbandName: Int = getColumnIndexOrThrow(_stmt, "fatherHusbandName")
        val _columnIndexOfFamilyId: Int = getColumnIndexOrThrow(_stmt, "familyId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<FamilyDetail> = mutableListOf()
        // An empty table yields an empty list.
        while (_stmt.step()) {
          val _item: FamilyDetail
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpPanchayat: String
          _tmpPanchayat = _stmt.getText(_columnIndexOfPanchayat)
          val _tmpWardNo: Int
          _tmpWardNo = _stmt.getLong(_columnIndexOfWardNo).toInt()
          val _tmpHeadOfFamilyName: String
          _tmpHeadOfFamilyName = _stmt.getText(_columnIndexOfHeadOfFamilyName)
          val _tmpFatherHusbandName: String
          _tmpFatherHusbandName = _stmt.getText(_columnIndexOfFatherHusbandName)
          val _tmpFamilyId: String
          _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item =
              FamilyDetail(_tmpId,_tmpPanchayat,_tmpWardNo,_tmpHeadOfFamilyName,_tmpFatherHusbandName,_tmpFamilyId,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This removes applications by tracking id inside a write transaction and returns nothing. The
   * number of deleted rows is not reported.
   */
  public override suspend fun deleteApplicationByTrackingId(trackingId: String): Unit {
    // Every row with this tracking id is deleted, not just one. If no row matches, nothing changes
    // and no error is raised.
    val _sql: String = "DELETE FROM eror_applications WHERE trackingId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, trackingId)
        // One step runs the DELETE. The boolean it returns is not needed, because a DELETE
        // produces no result rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This empties family_details in a single write transaction. Observers of
   * getAllFamilyDetailsFlow then get an empty list.
   */
  public override suspend fun clearAllFamilyDetails(): Unit {
    // There is no WHERE clause, so every family row is removed. eror_applications is not touched.
    val _sql: String = "DELETE FROM family_details"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Stepping once runs the DELETE. The finally block then closes the statement.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The companion object tells Room which type converters this class needs.
   */
  public companion object {
    /**
     * The list is empty because every field is bound and read directly as text or integer, so no
     * type converters are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
