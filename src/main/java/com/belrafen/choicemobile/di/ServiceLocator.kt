/*
 * Wires the library by hand: init builds one NetworkUtil and one RequestApi and passes them, along
 * with the shared storage, TCModel and PortalConfig, into the repositories. As a result, the
 * repositories and ConsentRepository all work on the same mutable model objects. Reading any
 * lateinit field before init throws UninitializedPropertyAccessException. Objects taken before a
 * later init call keep pointing at the old instances.
 */
package com.belrafen.choicemobile.di

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.belrafen.choicemobile.BuildConfig
import com.belrafen.choicemobile.core.model.TCModel
import com.belrafen.choicemobile.core.model.geo.GeoIP
import com.belrafen.choicemobile.core.model.gvl.GVL
import com.belrafen.choicemobile.core.model.portalconfig.PortalConfig
import com.belrafen.choicemobile.core.model.tracking.Tracking
import com.belrafen.choicemobile.data.model.ChoiceFonts
import com.belrafen.choicemobile.data.model.ChoiceStyleSheet
import com.belrafen.choicemobile.data.model.ChoiceStylesResources
import com.belrafen.choicemobile.data.network.NetworkUtil
import com.belrafen.choicemobile.data.network.RequestApi
import com.belrafen.choicemobile.data.repository.ChoiceStyleSheetRepository
import com.belrafen.choicemobile.data.repository.CmpRepository
import com.belrafen.choicemobile.data.repository.ConsentRepository
import com.belrafen.choicemobile.data.repository.GeoIPRepository
import com.belrafen.choicemobile.data.repository.GeoIPRepositoryImpl
import com.belrafen.choicemobile.data.repository.GoogleVendorsRepository
import com.belrafen.choicemobile.data.repository.GoogleVendorsRepositoryImpl
import com.belrafen.choicemobile.data.repository.GvlRepository
import com.belrafen.choicemobile.data.repository.GvlRepositoryImpl
import com.belrafen.choicemobile.data.repository.PortalConfigRepository
import com.belrafen.choicemobile.data.repository.TranslationsTextRepository
import com.belrafen.choicemobile.data.repository.TranslationsTextRepositoryImpl
import com.belrafen.choicemobile.data.resolver.JsonResolver
import com.belrafen.choicemobile.data.storage.SharedStorage

/**
 * Creates and holds the library's shared objects. [init] must run before anything reads them;
 * each call starts afresh (new TCModel, portal config and repositories).
 */
object ServiceLocator {
    lateinit var storage: SharedStorage
    lateinit var tcModel: TCModel
    /**
     * GvlRepositoryImpl, PortalConfigRepository and ConsentRepository receive this same instance,
     * so it must be filled in place rather than reassigned for them to see the loaded values.
     */
    lateinit var portalConfig: PortalConfig
    lateinit var requestApi: RequestApi
    internal lateinit var gvlRepository: GvlRepository
    lateinit var cmpRepository: CmpRepository
    lateinit var portalConfigRepository: PortalConfigRepository
    internal lateinit var translationsTextRepository: TranslationsTextRepository
    lateinit var geoIPRepository: GeoIPRepository
    lateinit var googleVendorsRepository: GoogleVendorsRepository
    lateinit var choiceStyleSheetRepository: ChoiceStyleSheetRepository
    lateinit var consentRepository: ConsentRepository
    /**
     * init resets this to null, and it stays null until a loaded sheet is assigned.
     */
    var choiceStyleSheet: ChoiceStyleSheet? = null
    var choiceFonts: ChoiceFonts? = null
    private lateinit var tracking: Tracking

    fun init(context: Context, stylesResources: ChoiceStylesResources = ChoiceStylesResources()) {
        // The application context is kept so that these long-lived singletons do not hold an
        // Activity; the passed context is used only when it has no application context.
        val appContext = context.applicationContext ?: context
        // This must be set before GvlRepositoryImpl builds its URLs from it.
        GVL.baseUrl = BuildConfig.BELRAFEN_BASE_URL + "GVL-v2/"
        val networkUtil = NetworkUtil(appContext)
        requestApi = RequestApi()
        storage = SharedStorage(appContext)
        tcModel = TCModel(null)
        portalConfig = PortalConfig()
        gvlRepository = GvlRepositoryImpl(networkUtil, requestApi, portalConfig)
        cmpRepository = CmpRepository(networkUtil, requestApi)
        portalConfigRepository = PortalConfigRepository(networkUtil, requestApi, storage, portalConfig,
            PortalConfigRepository.configUrl(appContext.packageName))
        translationsTextRepository = TranslationsTextRepositoryImpl(networkUtil, requestApi, storage)
        geoIPRepository = GeoIPRepositoryImpl(networkUtil, requestApi, JsonResolver(GeoIP::class.java))
        googleVendorsRepository = GoogleVendorsRepositoryImpl(networkUtil, requestApi)
        choiceStyleSheetRepository = ChoiceStyleSheetRepository(appContext, stylesResources.styleId)
        consentRepository = ConsentRepository(storage, tcModel, portalConfig)
        choiceStyleSheet = null
        // Both fonts are resolved eagerly here, once per init.
        choiceFonts = ChoiceFonts(font(appContext, stylesResources.boldFont), font(appContext, stylesResources.regularFont))
        tracking = Tracking(requestApi)
    }

    /**
     * This throws if init has not run, because tracking is lateinit.
     */
    fun getTrackingModule(): Tracking = tracking

    /**
     * runCatching turns a missing or invalid font resource into null instead of an exception.
     */
    private fun font(context: Context, id: Int?) =
        id?.let { runCatching { ResourcesCompat.getFont(context, it) }.getOrNull() }
}
